/*
 * One post of the community list, built in code through the constructor and setters. getItemType
 * lets the multi-item adapter of BaseRecyclerViewAdapterHelper choose the row layout from
 * itemType.
 */
package com.galmevia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One community post. itemType 1 is a single-image row, 2 an image grid row.
 */
public class CommunityBean implements MultiItemEntity {

    /**
     * Fixed by the constructor with no setter, so a post cannot switch layouts later.
     */
    private int itemType;
    private String desc;
    private String name;
    private String time;
    private String heder;
    /**
     * Callers cast it to ArrayList, so set an ArrayList.
     */
    private List<String> imgs;

    public CommunityBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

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

    public String getHeder() {
        return heder;
    }

    public void setHeder(String heder) {
        this.heder = heder;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
