package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * Carries no fields.
 */
@Serializable
public class ClientPresenceMessage extends AbstractMessage{
    // FOR SERIALIZATION ONLY
    public ClientPresenceMessage ()
    {
    }
}
