/*
 * Gson fills the fields by name from the server's JSON, and Serializable lets the whole bean
 * travel in a Bundle to the play page.
 */
package com.home.udianshijia.net.bean;

import java.io.Serializable;

/**
 * A channel (a show or a film) as the server sends it.
 */
public class ChannelBean implements Serializable {
    private int type;
    private long channelId;
    private long albumId;
    private String title;
    private String region;
    private String plot;
    private String year;
    private int popularity;

    public String getTitle() {
        return title;
    }

    public String getRegion() {
        return region;
    }

    public String getYear() {
        return year;
    }
}
