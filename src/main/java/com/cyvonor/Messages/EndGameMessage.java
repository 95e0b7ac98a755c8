package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * Names the game that ended, how, and the text to show.
 */
@Serializable
public class EndGameMessage extends AbstractMessage{
    // message fields
    public String GameID;
    public String WhoLost;
    public String WhoWon;
    public String EndGameType;
    public String GameOverMessage;

    // FOR SERIALIZATION ONLY
    public EndGameMessage ()
    {
    }

    public EndGameMessage (
            String GameID,
            String WhoLost,
            String WhoWon,
            String EndGameType,
            String GameOverMessage)
    {
        this.GameID = GameID;
        this.WhoLost = WhoLost;
        this.WhoWon = WhoWon;
        this.EndGameType = EndGameType;
        this.GameOverMessage = GameOverMessage;
    }
}
