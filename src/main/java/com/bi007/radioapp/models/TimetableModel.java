package com.bi007.radioapp.models;

/**
 * One available time table: the radio's name, which is its id, and the address of its image.
 */
public class TimetableModel {
    String id, image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public TimetableModel(String id, String image) {
        this.id = id;
        this.image = image;
    }
}
