/*
 * Gson fills the three fields by name; none has a getter.
 */
package com.home.udianshijia.net.bean;

/**
 * A hot search entry.
 */
public class SearchChannelBean {
    private int type;
    private long channelId;
    private String title;
}
