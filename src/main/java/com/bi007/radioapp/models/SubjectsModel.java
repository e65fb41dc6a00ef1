/*
 * Holds one subject entry: a display name, a folder name, an image name, a count and the id of its
 * grade. All five values are stored as strings.
 */
package com.bi007.radioapp.models;

public class SubjectsModel {
    /**
     * The count and the grade id are kept as text too, so callers must parse them before doing
     * arithmetic.
     */
    String dis_name,folder_name,image,count,gradeid;

    /**
     * gradeid has no setter, so only the constructor can assign it.
     */
    public String getGradeid() {
        return gradeid;
    }

    public String getDis_name() {
        return dis_name;
    }

    public void setDis_name(String dis_name) {
        this.dis_name = dis_name;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public SubjectsModel(String dis_name, String folder_name, String image, String count,String gradeid) {
        this.dis_name = dis_name;
        this.folder_name = folder_name;
        this.image = image;
        this.count = count;
        this.gradeid=gradeid;
    }
}
