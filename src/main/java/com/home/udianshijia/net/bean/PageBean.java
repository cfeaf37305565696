/*
 * Gson fills all five figures, but only records has a getter; the paging counts stay inside the
 * bean.
 */
package com.home.udianshijia.net.bean;

import java.util.List;

/**
 * One page of records with the paging figures the server sends.
 */
public class PageBean<T> {
    private List<T> records;
    private int total;
    private int size;
    private int current;
    private int pages;

    public List<T> getRecords() {
        return records;
    }
}
