package com.cyvonor.ChatterGames;

import java.util.logging.Logger;

/** 
 * Game constants.
 * 
 */
public class Globals {
    
    public static final String DEFAULT_SERVER = "game-server.example";
    
    /**
     * NAME embeds the number 2 as text, so changing VERSION does not update it.
     */
    public static final int VERSION = 2;
    public static final String NAME = "Chatter Games 2";

    /**
     * Protocol, client and server versions hold the same string. Because they are separate
     * constants, each one must be changed on its own.
     */
    public static final String PROTOCOL_VERSION = "0203150";
    /**
     * The version number of the client.
     */
    public static final String CLIENT_VERSION = "0203150";
    public static final String SERVER_VERSION = "0203150";

    /**
     * Networked objects syncing frequency in seconds
     */
    public static final float NETWORK_SYNC_FREQUENCY = 0.25f;
    /**
     * Networked objects maximum interval where we don't do physics locally
     */
    public static final float NETWORK_MAX_PHYSICS_DELAY = 0.25f;


    /**
     * FPS for that scene
     */
    public static final int SCENE_FPS = 60;

    /**
     * Physics refresh rate (in seconds)
     */
    public static final float PHYSICS_FPS = 1f / 30;
    /**
     * Physics in threaded mode
     */
    public static final boolean PHYSICS_THREADED = true;
    /**
     * Physics debug
     */
    public static final boolean PHYSICS_DEBUG = false;
/////////////////////////////////////////////////////////////////////////////////////////////////
// DEFINITIONS FOR PRODUCTION USE

    
    public static final int DEFAULT_PORT_TCP_PROD = 9243;
    /**
     * Each UDP port is its TCP port plus one: 9243/9244 here, and likewise 9443/9444, 9743/9744
     * and 9543/9544 below.
     */
    public static final int DEFAULT_PORT_UDP_PROD = 9244;

    public static final String RELEASE = "Development";

/////////////////////////////////////////////////////////////////////////////////////////////////
// DEFINITIONS FOR CANARY
    
    public static final int DEFAULT_PORT_TCP_CANARY = 9443;
    public static final int DEFAULT_PORT_UDP_CANARY = 9444;


/////////////////////////////////////////////////////////////////////////////////////////////////
// DEFINITIONS FOR DEV AND STAGING

    public static final int DEFAULT_PORT_TCP_STAGING = 9743;
    public static final int DEFAULT_PORT_UDP_STAGING = 9744;

    public static final int DEFAULT_PORT_TCP_DEVS = 9543;
    public static final int DEFAULT_PORT_UDP_DEVS = 9544;

	private static final Logger LOG = java.util.logging.Logger.getLogger(Globals.class.getName());

}
