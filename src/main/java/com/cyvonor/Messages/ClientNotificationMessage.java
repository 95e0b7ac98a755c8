/*
 * Holds a notification for a client as five strings: a type in sMessageType, the text, a recipient
 * ID, a game ID and an invited game type.
 */
package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * The annotation and the empty constructor let jME3's serializer create the object and fill its
 * public fields when a message arrives.
 */
@Serializable
public class ClientNotificationMessage extends AbstractMessage{
    // message fields
	
    public String sMessageType;
    public String sMessage;
    public String sMessageToID;
    public String sMessageGameID;
    public String sInvitedGameType;
    
    // FOR SERIALIZATION ONLY
    public ClientNotificationMessage ()
    {
    }

    public ClientNotificationMessage (
    		   String sMessageType,
    		   String sMessage,
               String sMessageToID,
    		   String sMessageGameID,
    		   String sInvitedGameType)
    {
        this.sMessageType = sMessageType;
        this.sMessage = sMessage;
        this.sMessageToID = sMessageToID;
        this.sMessageGameID = sMessageGameID;
        this.sInvitedGameType = sInvitedGameType;
    }
}
