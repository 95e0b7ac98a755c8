package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * Move is the AI's chess move as the text of a short.
 */
@Serializable
public class ServerAIMoveMessage extends AbstractMessage{
    // message fields
    public String Move;

    // FOR SERIALIZATION ONLY
    public ServerAIMoveMessage ()
    {
    }

    public ServerAIMoveMessage (
            String Move)
    {
        this.Move = Move;
    }
}
