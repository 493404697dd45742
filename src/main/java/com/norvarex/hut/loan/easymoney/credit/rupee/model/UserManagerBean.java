package com.norvarex.hut.loan.easymoney.credit.rupee.model;

/**
 * The logged-in user, saved by PageUtils and handed to the web page as JSON.
 */
public class UserManagerBean {
    /**
     * Gson writes these field names as the JSON keys the page gets (userName, avatar, id).
     * Renaming a field changes that JSON.
     */
    private String userName;
    private String avatar;
    private String id;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }
}
