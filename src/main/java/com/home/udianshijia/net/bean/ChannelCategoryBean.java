/*
 * Forms a tree: a group carries a label and a list of children, and each child is a leaf whose
 * label is one selectable value.
 */
package com.home.udianshijia.net.bean;

import java.util.List;

/**
 * A filter group (label and its children) or one filter value.
 */
public class ChannelCategoryBean {
    private String label;
    private int sort;
    /**
     * Stays null when the JSON has no children key, so a leaf must be checked before iterating.
     */
    private List<ChannelCategoryBean> children;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<ChannelCategoryBean> getChildren() {
        return children;
    }
}
