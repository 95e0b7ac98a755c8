/*
 * Carries a handshake between peers over jME3 networking: protocol, client and server version
 * strings plus a name.
 */
package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

@Serializable
public class HandshakeMessage extends AbstractMessage{
    // message fields
    public String protocol_version;
    public String client_version;
    public String server_version;
    public String name;
 
    // FOR SERIALIZATION ONLY
    public HandshakeMessage ()
    {
    }

    /**
     * Nothing here parses or compares the versions, and each argument goes straight into its
     * same-named field.
     */
    public HandshakeMessage (
    		   String protocol_version,
    		   String client_version,
               String server_version,
    		   String name)
    {
        this.protocol_version = protocol_version;
        this.client_version = client_version;
        this.server_version = server_version;
        this.name = name;
    }
}
