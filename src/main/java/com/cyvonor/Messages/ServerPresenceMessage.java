package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * Board x and z of the last move's squares, as text.
 */
@Serializable
public class ServerPresenceMessage extends AbstractMessage{
    // message fields
    public String Lfromx;
    public String Lfromz;
    public String Ldestx;
    public String Ldestz;

    // FOR SERIALIZATION ONLY
    public ServerPresenceMessage ()
    {
    }
}
