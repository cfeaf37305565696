/*
 * Like PlotEnums, one constant whose des() text, not its name, is the value to use.
 */
package com.home.udianshijia.ui.enums;

/**
 * Region filter values sent to the server.
 */
public enum RegionEnums {
    REGION_8("全部");

    private final String des;

    RegionEnums(String des) {
        this.des = des;
    }

    public String des() {
        return des;
    }
}
