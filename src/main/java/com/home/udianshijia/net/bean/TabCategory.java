/*
 * Read-only once Gson fills it: title is the tab's text and param its integer code.
 */
package com.home.udianshijia.net.bean;

/**
 * A tab: its label and the channel type it stands for.
 */
public class TabCategory {
    private String title;
    private int param;

    public String getTitle() {
        return title;
    }

    public int getParam() {
        return param;
    }
}
