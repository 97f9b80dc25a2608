/*
 * Read-only view of the game's ids; every field starts as "" and only subclasses such as SqConfig
 * set them.
 */
package com.belvazo.msdk.api;

/**
 * The game's ids: game id, partner and referer.
 */
public class SQAppConfig {
    protected String gameid = "";
    protected String partner = "";
    protected String refer = "";

    public String getGameid() {
        return gameid;
    }

    public String getPartner() {
        return partner;
    }

    public String getRefer() {
        return refer;
    }
}
