/*
 * Holds a single language name, read through getName.
 */
package com.fenvozo.livestore.models;

public class LanguageModel {
    private String name;

    public String getName() {
        return name;
    }
}
