/*
 * Describes an existing game to start. It holds the ID and type, both players' names, QBIDs,
 * connection IDs, in-game statuses and game IDs, the next move and opponent type, and the
 * Ldestx/y/z, LfrombX/Y and LdestbX/Y values. It also holds the game position, platform, clock
 * duration and both timers, the game and game-over status codes with descriptions, and the
 * winner's ID and name. All thirty-two fields are strings set once by the constructor.
 */
package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

@Serializable
public class StartExistingGameMessage extends AbstractMessage{
   
    public String GameID;
    public String GameType;
    public String Player1Name;
    public String Player1QBID;
    public String Player2Name;
    public String Player2QBID;
    public String NextMove;
    public String OpponentType;
    public String Ldestx;
    public String Ldesty;
    public String Ldestz;
    public String LfrombX;
    public String LfrombY;
    public String LdestbX;
    public String LdestbY;
    public String GamePosition;
    public String Platform;
    public String ClockDuration;
    public String Player1Timer;
    public String Player2Timer;
	/**
	 * Per-player values sit in separate Player1 and Player2 fields, so both players' data travels
	 * in this one message.
	 */
	public String	Player1ConnectionID;
	public String	Player2ConnectionID;
	public String	Player1InGameStatus;
	public String	Player2InGameStatus;
	public String Player1GameID;
	public String Player2GameID;
	public String GameStatusCode;
	public String GameStatusDescription;
	public String GameOverStatusCode;
	public String GameOverStatusDescription;
	public String PlayerWonID;
	public String PlayerWonName;
	   
    
    // FOR SERIALIZATION ONLY
    public StartExistingGameMessage ()
    {
    }

    /**
     * Positional order differs from field order. Each status pair is passed description first: the
     * twenty-first argument fills GameStatusDescription and the twenty-second GameStatusCode, and
     * likewise for the game-over pair. PlayerWonID and PlayerWonName come before the connection
     * IDs, in-game statuses and player game IDs. Because every parameter is a String, swapping a
     * code and its description still compiles.
     */
    public StartExistingGameMessage (
    		   String GameID,
               String GameType,
               String Player1Name,
               String Player1QBID,
               String Player2Name,
               String Player2QBID,
               String NextMove,
               String OpponentType,
               String Ldestx,
               String Ldesty,
               String Ldestz,
               String LfrombX,
               String LfrombY,
               String LdestbX,
               String LdestbY,
               String sGamePosition,
               String sPlatform,
               String sClockDuration,
               String sPlayer1Timer,
               String sPlayer2Timer,
               String GameStatusDescription,
               String GameStatusCode,
               String GameOverStatusDescription,
               String GameOverStatusCode,
               String PlayerWonID,
               String PlayerWonName,
               String Player1ConnectionID,
               String Player2ConnectionID,
               String Player1InGameStatus,
               String Player2InGameStatus,
               String Player1GameID,
               String Player2GameID)
       
    {
    	this.GameID = GameID;
        this.GameType = GameType;
        this.Player1Name = Player1Name;
        this.Player1QBID = Player1QBID;
        this.Player2Name = Player2Name;
        this.Player2QBID = Player2QBID;
        this.NextMove = NextMove;
        this.OpponentType = OpponentType;
        this.Ldestx = Ldestx;
        this.Ldesty = Ldesty;
        this.Ldestz = Ldestz;
        this.LfrombX = LfrombX;
        this.LfrombY = LfrombY;
        this.LdestbX = LdestbX;
        this.LdestbY = LdestbY;
        // The five s-prefixed arguments are the only renamed ones, and each fills the field
        // without the prefix.
        this.GamePosition = sGamePosition;
        this.Platform = sPlatform;
        this.ClockDuration = sClockDuration;
        this.Player1Timer = sPlayer1Timer;
        this.Player2Timer = sPlayer2Timer;
        // Assignment order here differs from the parameter list but has no effect, since each
        // field is assigned exactly once.
        this.Player1ConnectionID = Player1ConnectionID;
        this.Player2ConnectionID = Player2ConnectionID;
        this.Player1InGameStatus = Player1InGameStatus;
        this.Player2InGameStatus = Player2InGameStatus;
        this.Player1GameID = Player1GameID;
        this.Player2GameID = Player2GameID;
        this.GameStatusCode = GameStatusCode;
        this.GameStatusDescription = GameStatusDescription;
        this.GameOverStatusCode = GameOverStatusCode;
        this.GameOverStatusDescription = GameOverStatusDescription;
        this.PlayerWonID = PlayerWonID;
        this.PlayerWonName = PlayerWonName;
  
    }
}
