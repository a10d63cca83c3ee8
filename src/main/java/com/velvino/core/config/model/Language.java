package com.velvino.core.config.model;

/**
 * One language of the language config: abb is the code stored as the chosen language, logolm
 * and logodm the logo for light and dark mode.
 */
public class Language {

    private String title;

    public String abb;

    public String logolm;

    public String logodm;

    public String getTitle() {
        return title;
    }
}
