package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * A notification passed on by the server, with the sender's ID and name filled in.
 */
@Serializable
public class ServerNotificationMessage extends AbstractMessage{
    // message fields
    public String sMessageType;
    public String sMessage;
    public String sMessageFromID;
    public String sMessageFromName;
    public String sMessageToID;
    public String sMessageToName;
    public String sMessageGameID;
    public String sInvitedGameType;

    // FOR SERIALIZATION ONLY
    public ServerNotificationMessage ()
    {
    }
}
