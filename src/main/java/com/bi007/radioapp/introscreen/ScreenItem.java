/*
 * Holds one intro page: its title, its description and the drawable resource id that
 * IntroViewPagerAdapter passes to setImageResource.
 */
package com.bi007.radioapp.introscreen;

public class ScreenItem {

    String Title,Description;
    /**
     * This is a resource id, not an image itself.
     */
    int ScreenImg;


    public void setTitle(String title) {
        Title = title;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setScreenImg(int screenImg) {
        ScreenImg = screenImg;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public int getScreenImg() {
        return ScreenImg;
    }

    public ScreenItem(String title, String description, int screenImg) {
        Title = title;
        Description = description;
        ScreenImg = screenImg;
    }
}
