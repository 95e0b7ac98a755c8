/*
 * Summarises one game for a games list. It holds the ID and type, both players' names and QBIDs, a
 * status description and code, and the clock duration with each player's time. It also has start,
 * update and end times, the winner's ID and name, the last control message, the turn, each
 * player's points, the opponent type and the game position. Each field holds one value, so one
 * message covers one game, and every value is a string.
 */
package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

@Serializable

		
public class ServerGamesListMessage extends AbstractMessage{
    // message fields
	
	   
    public String GameID;
    public String GameType;
    public String Player1;
    public String Player2;
    public String Player1QBID;
    public String Player2QBID;
    public String GameStatusDescription;
    public String GameStatusCode;
    public String ClockDuration;
    public String Player1Time;
    public String Player2Time;
    public String WhenStarted;
    public String WhenUpdated;
    public String WhenEnded;
    public String PlayerWonID;
    public String PlayerWonName;
    public String LastControlMessage;
	public String Turn;
    public String Player1Points;
    public String Player2Points;
    public String OpponentType;
    public String GamePosition;
    
    // FOR SERIALIZATION ONLY
    public ServerGamesListMessage ()
    {
    }

    /**
     * Near the end, parameter order differs from field order. Turn, Player1Points, Player2Points
     * and OpponentType come before LastControlMessage and sGamePosition, while LastControlMessage
     * is declared before Turn. Counting GameID as first, the seventeenth argument fills Turn and
     * the twenty-first fills LastControlMessage. Every parameter is a String, so a swapped pair
     * still compiles.
     */
    public ServerGamesListMessage (
    		   String GameID,
    		   String GameType,
    		   String Player1,
               String Player2,
               String Player1QBID,
               String Player2QBID,
               String GameStatusDescription,
               String GameStatusCode,
               String ClockDuration,
    		   String Player1Time,
               String Player2Time,
               String WhenStarted,
               String WhenUpdated,
               String WhenEnded,
               String PlayerWonID,
               String PlayerWonName,
               String Turn,
    		   String Player1Points,
               String Player2Points,
               String OpponentType,
    		   String LastControlMessage,
               String sGamePosition)
    {
        this.GameID = GameID;
        this.GameType = GameType;
        this.Player1 = Player1;
        this.Player2 = Player2;
        this.Player1QBID = Player1QBID;
        this.Player2QBID = Player2QBID;
        this.GameStatusDescription = GameStatusDescription;
        this.GameStatusCode = GameStatusCode;
        this.ClockDuration = ClockDuration;
        this.Player1Time = Player1Time;
        this.Player2Time = Player2Time;
        this.WhenStarted = WhenStarted;
        this.WhenUpdated = WhenUpdated;
        this.WhenEnded = WhenEnded;
        this.PlayerWonID = PlayerWonID;
        this.PlayerWonName = PlayerWonName;
        // Assignment order does not matter, because each of the twenty-two fields is set exactly
        // once.
        this.LastControlMessage = LastControlMessage;
		this.Turn = Turn;
        this.Player1Points = Player1Points;
        this.Player2Points = Player2Points;
        this.OpponentType = OpponentType;
        this.GamePosition = sGamePosition;
    }
}
