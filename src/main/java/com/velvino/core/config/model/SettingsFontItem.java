package com.velvino.core.config.model;

/**
 * One choice of a settings list (font size, background play): the label shown and the value
 * stored when it is picked.
 */
public class SettingsFontItem {

    private String type;

    private int value;

    public String getType() {
        return type;
    }

    public int getFontValue() {
        return value;
    }
}
