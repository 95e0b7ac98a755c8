package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * BlockedOrUnblocked is "BLOCKED" or "UNBLOCKED"; bFirstMessage "YES" starts a full list, so the
 * receiver clears its stored list first.
 */
@Serializable
public class BlockedInChatMessage extends AbstractMessage{
    // message fields
    public String BlockedOrUnblocked;
    public String BlockerID;
    public String BlockerName;
    public String BlockeeID;
    public String BlockeeName;
    public String bFirstMessage;
    public String bLastMessage;

    // FOR SERIALIZATION ONLY
    public BlockedInChatMessage ()
    {
    }
}
