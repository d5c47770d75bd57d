package com.fenvozo.livestore.models;

public class MovieCreditModel {
    private String title;

    public String getTitle() {
        return title;
    }
}
