package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * rejected is "true" when the server turns the client away.
 */
@Serializable
public class ServerJoinMessage extends AbstractMessage{
    // message fields
    public String rejected;

    // FOR SERIALIZATION ONLY
    public ServerJoinMessage ()
    {
    }
}
