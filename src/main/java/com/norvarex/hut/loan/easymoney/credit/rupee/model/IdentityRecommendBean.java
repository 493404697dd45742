/*
 * Holds one recommended loan product as a serializable set of fields, with a getter and setter for
 * each and no logic of its own. IdentitySelectActivity receives a list of these from HttpClient
 * and hands the item at the chosen identity index to IdentityRecommendDialog. In these files the
 * dialog reads only the product name and logo, and confirming the dialog opens the product link in
 * CommonWebViewActivity. Setters store values as given, with no range or null checks, so for
 * example productLow may exceed productHigh.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.model;

import java.io.Serializable;

public class IdentityRecommendBean implements Serializable {

    /**
     * Kept as a String, unlike the numeric counters below; nothing here parses or compares it.
     */
    private String id;
    private String productName; //名称
    private String productLogo; //产品logo
    private String productIntroduction; //产品描述
    private int productLow; //最低额度
    private int productHigh; //最高额度
    private String productPeriod;   //周期
    private float productRate;  //费率
    private int productClick;   //点击数
    private int loanSuccess;    //借款成功人数
    private int productLinkType;    //跳转类型
    private String productLink; //跳转链接
    private String productImage;    //产品主图
    private float score;    //评分
    private int startVersion;
    private int progressValue;  //进度值
    private int progressFull;  //进度总值
    private boolean adState; //是否为广告
    private int recommendState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * IdentityRecommendDialog passes this value straight to ImageLoader for the rounded product
     * icon, so a null here reaches the loader unchanged.
     */
    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public String getProductIntroduction() {
        return productIntroduction;
    }

    public void setProductIntroduction(String productIntroduction) {
        this.productIntroduction = productIntroduction;
    }

    public int getProductLow() {
        return productLow;
    }

    public void setProductLow(int productLow) {
        this.productLow = productLow;
    }

    public int getProductHigh() {
        return productHigh;
    }

    public void setProductHigh(int productHigh) {
        this.productHigh = productHigh;
    }

    public String getProductPeriod() {
        return productPeriod;
    }

    public void setProductPeriod(String productPeriod) {
        this.productPeriod = productPeriod;
    }

    public float getProductRate() {
        return productRate;
    }

    public void setProductRate(float productRate) {
        this.productRate = productRate;
    }

    public int getProductClick() {
        return productClick;
    }

    public void setProductClick(int productClick) {
        this.productClick = productClick;
    }

    public int getLoanSuccess() {
        return loanSuccess;
    }

    public void setLoanSuccess(int loanSuccess) {
        this.loanSuccess = loanSuccess;
    }

    public int getProductLinkType() {
        return productLinkType;
    }

    public void setProductLinkType(int productLinkType) {
        this.productLinkType = productLinkType;
    }

    /**
     * Read by the confirm handler in IdentitySelectActivity and opened in CommonWebViewActivity,
     * which appends a versionCode only for its associated H5 prefixes.
     */
    public String getProductLink() {
        return productLink;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getStartVersion() {
        return startVersion;
    }

    public void setStartVersion(int startVersion) {
        this.startVersion = startVersion;
    }

    /**
     * Stored independently of progressFull and no ratio is computed here, so any caller that
     * divides the two must handle a progressFull of zero.
     */
    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    public int getProgressFull() {
        return progressFull;
    }

    public void setProgressFull(int progressFull) {
        this.progressFull = progressFull;
    }

    public boolean isAdState() {
        return adState;
    }

    public void setAdState(boolean adState) {
        this.adState = adState;
    }

    public int getRecommendState() {
        return recommendState;
    }

    public void setRecommendState(int recommendState) {
        this.recommendState = recommendState;
    }
}
