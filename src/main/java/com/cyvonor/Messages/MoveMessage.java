/*
 * Describes one move in a game, all as strings: the game and player, a Name, and the board cell
 * before and after as frombX/frombY and destbX/destbY. It also holds x, y, z positions before and
 * after, a destName, an auxiliary command and a game position. No field is parsed, so numbers
 * travel as text.
 */
package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

@Serializable
public class MoveMessage extends AbstractMessage{
    // message fields
	
    public String GameID;
    public String PlayerName;
    public String Name;
    public String frombX;
    public String frombY;
    public String destbX;
    public String destbY;
    public String destName;
    public String destx;
    public String desty;
    public String destz;
    public String fromx;
    public String fromy;
    public String fromz;
    public String AuxCommand;
    public String GamePosition;
    
    
    // FOR SERIALIZATION ONLY
    public MoveMessage ()
    {
    }

    /**
     * Argument order differs from field order, because the three from coordinates come right after
     * frombY and before destbX. For example, in new MoveMessage(id, player, name, fbX, fbY, fx,
     * fy, fz, dbX, dbY, ...) the sixth argument fx fills fromx, not destbX.
     */
    public MoveMessage (
    			String GameID,	
            	String PlayerName,	
            	String Name,	
            	String frombX,	
                String frombY,	
                String fromx,	
                String fromy,	
                String fromz,	
                String destbX,	
                String destbY,	
                String destName,	
                String destx,	
                String desty,
                String destz,
                String AuxCommand,
                String sGamePosition)
    {
    	this.GameID = GameID;	
        this.PlayerName = PlayerName;	
        this.Name = Name;	
        this.frombX = frombX;	
        this.frombY = frombY;	
        this.destbX = destbX;	
        this.destbY = destbY;	
        this.destName = destName;	
        this.destx = destx;	
        this.desty = desty;
        this.destz = destz;
        this.fromx = fromx;
        this.fromy = fromy;
        this.fromz = fromz;
        this.AuxCommand = AuxCommand;
        // sGamePosition is the only argument whose name differs from its field.
        this.GamePosition = sGamePosition;
    }
}
