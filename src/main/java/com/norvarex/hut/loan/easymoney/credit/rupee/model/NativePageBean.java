package com.norvarex.hut.loan.easymoney.credit.rupee.model;

/**
 * A native page the web page asks to open: {"title":..,"url":..}.
 */
public class NativePageBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    /**
     * May be empty. The page then opens nothing.
     */
    public String getUrl() {
        return url;
    }
}
