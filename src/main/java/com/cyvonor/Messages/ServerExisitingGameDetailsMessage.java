/*
 * Carries the state of one piece in an existing game: the game ID and type, a Name, its board cell
 * bX/bY, the piece type and colour, an x, y, z position, spin, material, and whether it was taken.
 * Each field holds one value, so one message describes one piece.
 */
package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

@Serializable
public class ServerExisitingGameDetailsMessage extends AbstractMessage{
    // message fields
	
    public String GameID;
    public String GameType;
    public String Name;
    public String bX;
    public String bY;
    public String PieceType;
    public String Colour;
    public String x;
    public String y;
    public String z;
    public String spin;
    public String Material;
    public String PieceTaken;
    
    // FOR SERIALIZATION ONLY
    public ServerExisitingGameDetailsMessage ()
    {
    }

    /**
     * Arguments follow field order, and only sMaterial is renamed, filling Material.
     */
    public ServerExisitingGameDetailsMessage (
    		   		String GameID,
                 	String GameType,
                 	String Name,
                 	String bX,
                 	String bY,
                 	String PieceType,
                 	String Colour,
                 	String x,
                 	String y,
                 	String z,
                 	String spin,
                 	String sMaterial,
                 	String PieceTaken)
    {
        this.GameID = GameID;
        this.GameType = GameType;
        this.Name = Name;
        this.bX = bX;
        this.bY = bY;
        this.PieceType = PieceType;
        this.Colour = Colour;
        this.x = x;
        this.y = y;
        this.z = z;
        // Spin and PieceTaken stay strings, so their format is whatever the sender writes.
        this.spin = spin;
        this.Material = sMaterial;
        this.PieceTaken = PieceTaken;
    }
}
