package com.belvazo.msdk.api;

/**
 * What the game hands the platform at start; the channel needs nothing from it yet.
 */
public class InitBean {
}
