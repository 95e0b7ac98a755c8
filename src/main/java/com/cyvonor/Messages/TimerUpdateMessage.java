package com.cyvonor.Messages;

import com.jme3.network.AbstractMessage;
import com.jme3.network.serializing.Serializable;

/**
 * Clock times are seconds as text; Control is START, STOP or SWITCH.
 */
@Serializable
public class TimerUpdateMessage extends AbstractMessage{
    // message fields
    public String GameID;
    public String GameClockDuration;
    public String Player1Timer;
    public String Player2Timer;
    public String UpdatedByName;
    public String UpdatedByID;
    public String Control;

    // FOR SERIALIZATION ONLY
    public TimerUpdateMessage ()
    {
    }
}
