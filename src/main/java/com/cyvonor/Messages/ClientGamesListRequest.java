package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * name holds the asking player's ID; GameType is the list filter; Page and Qty are numbers as text.
 */
@Serializable
public class ClientGamesListRequest extends AbstractMessage{
    // message fields
    public String name;
    public String GameID;
    public String GameType;
    public String Page;
    public String Qty;

    // FOR SERIALIZATION ONLY
    public ClientGamesListRequest ()
    {
    }

    public ClientGamesListRequest (
            String name,
            String GameID,
            String GameType,
            String Page,
            String Qty)
    {
        this.name = name;
        this.GameID = GameID;
        this.GameType = GameType;
        this.Page = Page;
        this.Qty = Qty;
    }
}
