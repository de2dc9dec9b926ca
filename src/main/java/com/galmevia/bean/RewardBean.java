/*
 * Mutable display row for the money detail lists, filled through setters. time, from and money
 * share names with RecruitBean.Data, while service has no counterpart there.
 */
package com.galmevia.bean;

/**
 * One row of the money detail lists, built from RecruitBean.Data.
 */
public class RewardBean {

    private String time;
    private String from;
    private String money;
    private String service;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }
}
