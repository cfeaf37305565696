/*
 * Holds what Gson parses into its three fields, with no getters.
 */
package com.home.udianshijia.net.bean;

/**
 * A VIP video of a channel type.
 */
public class VideoVipBean {
    private int type;
    private long channelId;
    private String title;
}
