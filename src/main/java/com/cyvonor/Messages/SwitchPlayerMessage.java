/*
 * Carries a game ID, game type, both player names and the side to move, all as text, with a
 * constructor that stores each argument unchanged.
 */
package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * A pass: NextMove is the colour to move next.
 */
@Serializable
public class SwitchPlayerMessage extends AbstractMessage{
    // message fields
    public String GameID;
    public String GameType;
    public String Player1Name;
    public String Player2Name;
    public String NextMove;

    // FOR SERIALIZATION ONLY
    public SwitchPlayerMessage ()
    {
    }

    /**
     * All arguments are Strings in field order, so swapping Player1Name and Player2Name still
     * compiles.
     */
    public SwitchPlayerMessage (
            String GameID,
            String GameType,
            String Player1Name,
            String Player2Name,
            String NextMove)
    {
        this.GameID = GameID;
        this.GameType = GameType;
        this.Player1Name = Player1Name;
        this.Player2Name = Player2Name;
        this.NextMove = NextMove;
    }
}
