/*
 * Pairs each channel type with its integer code; RecommendAdapter compares MOVIE's code to choose
 * between year and region.
 */
package com.home.udianshijia.ui.enums;

/**
 * Channel types, as the server's type parameter and the tabs' params carry them.
 */
public enum ChannelEnums {
    TV(0), MOVIE(1);

    private final int type;

    ChannelEnums(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
