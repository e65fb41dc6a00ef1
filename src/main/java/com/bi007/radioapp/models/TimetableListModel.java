/*
 * Holds one timetable row: grade, name, time period and image, all as strings with getters and
 * setters.
 */
package com.bi007.radioapp.models;

public class TimetableListModel {
    String grade,name,timeperoid,image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTimeperoid() {
        return timeperoid;
    }

    public void setTimeperoid(String timeperoid) {
        this.timeperoid = timeperoid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The parameters start with name and then grade, which is not the order the fields are
     * declared in, so callers must pass the name first.
     */
    public TimetableListModel(String name, String grade, String timeperoid, String image) {
        this.image=image;
        this.name=name;
        this.grade=grade;
        this.timeperoid=timeperoid;

    }
}
