/*
 * Fills SQAppConfig's protected fields: gid sets gameid, pid sets partner, referer sets refer.
 */
package com.ixtalio.taro;

import com.belvazo.msdk.api.SQAppConfig;

/**
 * One config element of the game's config XML, as SqConfigReader reads it.
 */
public class SqConfig extends SQAppConfig {

    public void setGid(String gid) {
        this.gameid = gid;
    }

    public void setPid(String pid) {
        this.partner = pid;
    }

    public void setReferer(String referer) {
        this.refer = referer;
    }
}
