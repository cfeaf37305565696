/*
 * Gson fills code and msg too, but only data can be read out.
 */
package com.home.udianshijia.net.bean;

/**
 * The envelope of every server answer.
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
