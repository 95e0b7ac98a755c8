package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * Position is the chess position, as text, for the server to search.
 */
@Serializable
public class ClientAIMoveMessage extends AbstractMessage{
    // message fields
    public String Position;

    // FOR SERIALIZATION ONLY
    public ClientAIMoveMessage ()
    {
    }
}
