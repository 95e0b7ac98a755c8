package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * All fields are public Strings that the jME3 serializer copies one by one. The no-arg constructor
 * below is the one it creates on the receiving side.
 */
@Serializable
public class ClientAuthenticateMessage extends AbstractMessage{
    // message fields
    public String sAuthType;
    public String sPlayerID;
    public String sPlayerName;
    public String sPlayerEmail;
    public String sPlayerPassword;
    public String sPlayerPhoneNumber;
    public String sPlayerToken;
    public String sPlatform;
 
    // FOR SERIALIZATION ONLY
    public ClientAuthenticateMessage ()
    {
    }

    /**
     * Each argument is stored as given with no checks, so null or empty values are sent unchanged.
     */
    public ClientAuthenticateMessage (
    		   String sAuthType,
               String sPlayerID,
    		   String sPlayerName,
               String sPlayerEmail,
               String sPlayerPassword,
               String sPlayerPhoneNumber,
               String sPlayerToken,
               String sPlatform)
    {
        this.sAuthType = sAuthType;
        this.sPlayerID = sPlayerID;
        this.sPlayerName = sPlayerName;
        this.sPlayerEmail = sPlayerEmail;
        this.sPlayerPassword = sPlayerPassword;
        this.sPlayerPhoneNumber = sPlayerPhoneNumber;
        this.sPlayerToken = sPlayerToken;
        this.sPlatform = sPlatform;
    }
}
