/*
 * Returns an authentication result for a player. It carries the player's ID, name, email, phone
 * number and token, a result code and message, and account details: creation time, last sign-in
 * and the disabled and email-verified flags. Every value is a string.
 */
package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

@Serializable
public class ServerAuthenticateMessage extends AbstractMessage{
    // message fields
    public String sPlayerID;
    public String sPlayerName;
    public String sPlayerEmail;
    public String sPlayerPhoneNumber;
    /**
     * The token is kept exactly as passed, with nothing here checking its form.
     */
    public String sPlayerToken;
    public String sResultCode;
    public String sResultMessage;
    public String sPlayerCreated;
    public String sPlayerLastSignIn;
    /**
     * Both flags are text rather than booleans, so any true/false reading happens outside this
     * class.
     */
    public String sPlayerIsDisabled;
    public String sPlayerIsEmailVerified;
    
    
    // FOR SERIALIZATION ONLY
    public ServerAuthenticateMessage ()
    {
    }

    public ServerAuthenticateMessage (
    		   String sAuthType,
               String sPlayerID,
    		   String sPlayerName,
               String sPlayerEmail,
    		   String sPlayerPhoneNumber,
               String sPlayerToken,
               String sResultCode,
    		   String sResultMessage,
               String sPlayerCreated,
               String sPlayerLastSignIn,
               String sPlayerIsDisabled,
    		   String sPlayerIsEmailVerified)
    {
   
        // The eleven fields are copied in declaration order from the arguments of the same names.
        this.sPlayerID = sPlayerID;
        this.sPlayerName = sPlayerName;
        this.sPlayerEmail = sPlayerEmail;
        this.sPlayerPhoneNumber = sPlayerPhoneNumber;
        this.sPlayerToken = sPlayerToken;
        this.sResultCode = sResultCode;
        this.sResultMessage = sResultMessage;
        this.sPlayerCreated = sPlayerCreated;
        this.sPlayerLastSignIn = sPlayerLastSignIn;
        this.sPlayerIsDisabled = sPlayerIsDisabled;
        this.sPlayerIsEmailVerified = sPlayerIsEmailVerified;
    }
}
