/*
 * Asks to enter an existing game: the game is named by GameID and the player by Name, QBID and
 * Token, all carried as strings.
 */
package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

@Serializable
public class EnterExistingGameMessage extends AbstractMessage{
    // message fields
	
    public String GameID;
    public String Name;
    public String QBID;
    public String Token;
  
    
    
    // FOR SERIALIZATION ONLY
    public EnterExistingGameMessage ()
    {
    }

    /**
     * Each argument is stored unchanged in the field of the same name, and no value is checked or
     * trimmed.
     */
    public EnterExistingGameMessage (
    		   String GameID,
    		   String Name,
               String QBID,
    		   String Token)
    {
        this.GameID = GameID;
        this.Name = Name;
        this.QBID = QBID;
        this.Token = Token;
    }
}
