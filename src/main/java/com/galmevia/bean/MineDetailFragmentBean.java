/*
 * Holds three strings named for left, middle and right positions, with plain getters and setters
 * and no Serializable marker.
 */
package com.galmevia.bean;

public class MineDetailFragmentBean {
    private String leftString;
    private String middleString;
    /**
     * The setter assigns this field without this. because its parameter, rightString, differs from
     * it only in case.
     */
    private String RightString;

    public String getLeftString() {
        return leftString;
    }

    public void setLeftString(String leftString) {
        this.leftString = leftString;
    }

    public String getMiddleString() {
        return middleString;
    }

    public void setMiddleString(String middleString) {
        this.middleString = middleString;
    }

    public String getRightString() {
        return RightString;
    }

    public void setRightString(String rightString) {
        RightString = rightString;
    }
}
