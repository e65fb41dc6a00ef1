package com.bi007.radioapp.models;

/**
 * One audio file of a subject: f_name is the file name, unit_name the display name parsed from it,
 * unit_id and part its unit and part numbers ("" when the name doesn't follow the pattern).
 */
public class AudioFilesModel {
    String f_name, url, image, unit_id, unit_name, part;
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

    public String getUnit_id() {
        return unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getPart() {
        return part;
    }

    public AudioFilesModel(String f_name, String url, String image, boolean ischceked, String unit_id, String unit_name, String part) {
        this.f_name = f_name;
        this.url = url;
        this.image = image;
        this.ischceked = ischceked;
        this.unit_id = unit_id;
        this.unit_name = unit_name;
        this.part = part;
    }
}
