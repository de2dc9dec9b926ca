/*
 * Mutable row for the recruits lists, filled through setters. Every field is text, and the class
 * is Serializable so a row can go into a Bundle.
 */
package com.galmevia.bean;

import java.io.Serializable;

/**
 * One row of the recruits lists; travels in a Bundle to FriendsApprenticeActivity.
 */
public class FriendsBean implements Serializable {

    private String name;
    private String time;
    /**
     * "2" is a member.
     */
    private String level;
    /**
     * id identifies the recruit and is the kind of value HttpApi.getDisciple takes as userId.
     */
    private String id;
    /**
     * "1" when this recruit has recruits of their own.
     */
    private String is_have;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Levels are text, so compare them with equals, for example "2".equals(level).
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_have() {
        return is_have;
    }

    public void setIs_have(String is_have) {
        this.is_have = is_have;
    }
}
