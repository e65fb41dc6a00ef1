package com.bi007.radioapp.models;

/**
 * One grade tile: its label, the name of its drawable and its id.
 */
public class GradesModel {
    String name, image, gradeid;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getGradeid() {
        return gradeid;
    }

    public GradesModel(String name, String image, String gradeid) {
        this.name = name;
        this.image = image;
        this.gradeid = gradeid;
    }
}
