/*
 * des() gives the string used as the value; name() would give the constant's name instead.
 */
package com.home.udianshijia.ui.enums;

/**
 * Plot filter values sent to the server.
 */
public enum PlotEnums {
    ALL("全部");

    private final String des;

    PlotEnums(String des) {
        this.des = des;
    }

    public String des() {
        return des;
    }
}
