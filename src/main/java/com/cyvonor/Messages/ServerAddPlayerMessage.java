package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * A player who took a seat in gameID.
 */
@Serializable
public class ServerAddPlayerMessage extends AbstractMessage{
    // message fields
    public String gameID;
    public String name;
    public String QBID;

    // FOR SERIALIZATION ONLY
    public ServerAddPlayerMessage ()
    {
    }
}
