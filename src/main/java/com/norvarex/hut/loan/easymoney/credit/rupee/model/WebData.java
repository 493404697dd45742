/*
 * Filled by Gson, which sets fields directly, so there are no setters. A message without data
 * leaves getData null, and a missing showhide reads false.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.model;

/**
 * A webCallapp message from the web page: {"type":..,"data":{"title":..,"showhide":..}}.
 */
public class WebData {
    private String type;
    private Data data;

    public String getType() {
        return type;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private boolean showhide;

        public String getTitle() {
            return title;
        }

        public boolean isShowhide() {
            return showhide;
        }
    }
}
