/*
 * Gson turns the two fields into the JSON body of a guest-book post, by field name.
 */
package com.home.udianshijia.net.bean;

/**
 * A guest-book message: who left it and what it says.
 */
public class MacGbook {
    private String name;
    private String content;

    public MacGbook(String name, String content) {
        this.name = name;
        this.content = content;
    }
}
