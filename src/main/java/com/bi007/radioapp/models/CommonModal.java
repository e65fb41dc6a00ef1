package com.bi007.radioapp.models;

/**
 * A code and its label; toString gives the label, which is what a spinner shows.
 */
public class CommonModal {
    String key, value;

    public CommonModal(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
