package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * A text line from name. Text starting with "/" is a command for the server.
 */
@Serializable
public class ChatMessage extends AbstractMessage{
    // message fields
    public String name;
    public String message;

    // FOR SERIALIZATION ONLY
    public ChatMessage ()
    {
    }

    public ChatMessage (
            String name,
            String message)
    {
        this.name = name;
        this.message = message;
    }

    public String getName()
    {
        return name;
    }

    public String getMessage()
    {
        return message;
    }
}
