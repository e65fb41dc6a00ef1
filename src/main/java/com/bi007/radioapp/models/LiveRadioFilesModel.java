package com.bi007.radioapp.models;

/**
 * One live station: its title, stream address, logo drawable name and whether it is playing.
 */
public class LiveRadioFilesModel {
    String f_name, url, image;
    boolean ischceked;

    public String getF_name() {
        return f_name;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public boolean isIschceked() {
        return ischceked;
    }

    public void setIschceked(boolean ischceked) {
        this.ischceked = ischceked;
    }

    public LiveRadioFilesModel(String f_name, String url, String image, boolean ischceked) {
        this.f_name = f_name;
        this.url = url;
        this.image = image;
        this.ischceked = ischceked;
    }
}
