/*
 * Holds the plan fields that refreshPlanStatus fills. Every field starts as an empty string, so
 * calls such as getPlan().equals("1") are safe before the first refresh.
 */
package com.fennonor.firesword.model;

/**
 * The plan status that refreshPlanStatus reads from the Firesword core or its saved copy: plan "1"
 * is premium, remainTime is then the expiry in epoch milliseconds, data is what a free plan has
 * left.
 */
public class PlanInfo {

    private String plan = "";

    private String data = "";

    private String remainTime = "";

    /**
     * Kept as text, like the other fields.
     */
    private String isLogin = "";

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }
}
