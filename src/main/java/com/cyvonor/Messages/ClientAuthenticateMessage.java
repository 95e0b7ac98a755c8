/*
 * Carries a client's sign-in or sign-up request as strings: the auth type, player ID, name, email,
 * password, phone number, token and platform. The setters and the custom serializer's read side
 * both turn null into an empty string for the first five of these, while the full constructor
 * stores whatever it is given. The nested serializer writes a presence byte and then the strings
 * in a fixed order, and readObject must mirror that order exactly.
 */
package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;
import com.jme3.network.serializing.Serializer;
import com.jme3.network.serializing.serializers.StringSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * All fields are public Strings that the jME3 serializer copies one by one. The no-arg constructor
 * below is the one it creates on the receiving side.
 */
@Serializable
public class ClientAuthenticateMessage extends AbstractMessage{
    public static final short SERIALIZER_ID = -50;
    
    public static short getSERIALIZER_ID() {
        return SERIALIZER_ID;
    }
    
    // message fields
    public String sAuthType;
    public String sPlayerID;
    public String sPlayerName;
    public String sPlayerEmail;
    public String sPlayerPassword;
    /**
     * These three fields have no getter or setter and are set only through the constructor or
     * direct field access.
     */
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
    
    public String getsAuthType() {
        return sAuthType;
    }

    public String getsPlayerID() {
        return sPlayerID;
    }

    public String getsPlayerName() {
        return sPlayerName;
    }
    
    
    public String getsPlayerEmail() {
        return sPlayerEmail;
    }
    
    
    public String getsPlayerPassword() {
        return sPlayerPassword;
    }
    
    /**
     * Each setter replaces null with "" before storing, so a field set this way never holds null.
     */
    public void setsAuthType(String sAuthType) {
        if ( sAuthType == null ) { sAuthType = ""; }
        this.sAuthType = sAuthType;
    }

   
    public void setsPlayerID(String sPlayerID) {
        if ( sPlayerID == null ) { sPlayerID = ""; }
        this.sPlayerID = sPlayerID;
    }

    public void setsPlayerName(String sPlayerName) {
        if ( sPlayerName == null ) { sPlayerName = ""; }
        this.sPlayerName = sPlayerName;
    }
    
    public void setsPlayerEmail(String sPlayerEmail){
        if (sPlayerEmail==null) { sPlayerEmail = ""; }
        this.sPlayerEmail = sPlayerEmail;
    }
    
    public void setsPlayerPassword(String sPlayerPassword){
        if (sPlayerPassword==null) { sPlayerPassword = ""; }
        this.sPlayerPassword = sPlayerPassword;
    }
    
    /**
     * Prints the type, ID, name and email, and leaves the password, phone, token and platform out
     * of the text.
     */
    @Override
    public String toString() {
        return getClass().getName() + "[Type= " + sAuthType + ", ID= " + getsPlayerID() + ", name=" + sPlayerName + ", email= "+ sPlayerEmail +"]";
    }
    
    /**
     * Wire layout is one byte (1 for a message, 0 for none), then sAuthType, sPlayerID,
     * sPlayerName, sPlayerEmail and sPlayerPassword as strings.
     */
    public static class ClientAuthenticateSerializer extends Serializer {
        @Override
        public ClientAuthenticateMessage readObject(ByteBuffer data, Class c) throws IOException {
            // leading byte marks whether a message follows
            boolean notNull = data.get() != 0;
            // A 0 byte yields null without reading further bytes, which matches writeObject's
            // early return after it writes 0.
            if (!notNull) return null;
            ClientAuthenticateMessage msg = new ClientAuthenticateMessage();
            // Reads follow writeObject's order. Swapping two lines would, for example, put the
            // email into sPlayerName.
            msg.sAuthType = StringSerializer.readString(data);
            msg.sPlayerID = StringSerializer.readString(data);
            msg.sPlayerName = StringSerializer.readString(data);
            msg.sPlayerEmail = StringSerializer.readString(data);
            msg.sPlayerPassword=StringSerializer.readString(data);
           
            // Any null read back becomes "", as in the setters, so receivers can treat these five
            // fields as non-null strings.
            if (msg.sAuthType == null) { msg.sAuthType = ""; }
            if (msg.sPlayerID == null) { msg.sPlayerID = ""; }
            if (msg.sPlayerName == null) { msg.sPlayerName = ""; }
            if (msg.sPlayerEmail == null){msg.sPlayerEmail = "";}
            if (msg.sPlayerPassword == null){msg.sPlayerPassword="";}
            
            
            return msg;
        }

        @Override
        public void writeObject(ByteBuffer buffer, Object object) throws IOException {
            boolean isNotNull = object != null;
            // The presence byte is written even for null, so readObject always has one byte to
            // consume first.
            buffer.put((byte) (isNotNull ? 1 : 0));
            if (!isNotNull) return;
            ClientAuthenticateMessage msg = (ClientAuthenticateMessage) object;
            // This write order is the contract with readObject, so adding or moving a field means
            // changing both methods together.
            StringSerializer.writeString(msg.sAuthType, buffer);
            StringSerializer.writeString(msg.sPlayerID, buffer);
            StringSerializer.writeString(msg.sPlayerName, buffer);
            StringSerializer.writeString(msg.sPlayerEmail,buffer);
            StringSerializer.writeString(msg.sPlayerPassword,buffer);
        }
    }
}
