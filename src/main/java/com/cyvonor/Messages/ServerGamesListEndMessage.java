package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * Ends a run of ServerGamesListMessage; carries no fields.
 */
@Serializable
public class ServerGamesListEndMessage extends AbstractMessage{
    // FOR SERIALIZATION ONLY
    public ServerGamesListEndMessage ()
    {
    }
}
