/*
 * Declares three string fields, money, alreadyTime and status, matching the keys listed in its
 * comment.
 */
package com.galmevia.bean;

public class RecordingBean {

    /**
     *  "money": "",
     * 	"alreadyTime": "",
     * 	"status": ""
     */
    private String money;
    private String alreadyTime;
    private String status;
}
