/*
 * Holds the version-check reply as read-only fields: the version number as text, the force flag,
 * the update notes, the download link and the version name.
 */
package com.galmevia.bean;

import java.util.List;

/**
 * Reply of HttpApi.checkVersion.
 */
public class VersionData {

    /**
     * Integer text, compared with the installed versionCode.
     */
    private String version;
    /**
     * "1" forces the update.
     */
    private String is_force;
    /**
     * Update notes, one line each.
     */
    private List<String> msg;
    private String down_url;
    private String ver_name;

    public String getVersion() {
        return version;
    }

    public String getIs_force() {
        return is_force;
    }

    /**
     * May be null when the reply has no notes; UpdateItemAdapter counts a null list as zero rows.
     */
    public List<String> getMsg() {
        return msg;
    }

    public String getDown_url() {
        return down_url;
    }

    public String getVer_name() {
        return ver_name;
    }
}
