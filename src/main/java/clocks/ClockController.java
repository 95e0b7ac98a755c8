package clocks;

/**
 * Wraps a Timer for the left and right players. timer stays null until initialize, so the getters,
 * stopTimers, switchSides and updateTimers all need initialize to run first.
 */
public class ClockController {

	private Timer timer;
	
	private long dStartTime;
	
	private String time1 = "";
	private String time2 = "";
    
    /** Returns the formatted time of the 1st timer on the left side */
    public String getTime1() {return timer.getLeftPlayer().getFormattedTime();}

    /** Returns the formatted time of the 2nd timer on the right side */
    public String getTime2() {return timer.getRightPlayer().getFormattedTime();}

    /** Returns the time at which the game was initialized */
    public long getStartTime() {return dStartTime;}

    /** Returns timeleft for the 1st timer */
    public int getTimeLeft1() {
    	return  timer.getLeftPlayer().getTimeLeft();
    }

    /** Returns timeleft for the 2nd timer on the right side */
    public int getTimeLeft2() {return  timer.getRightPlayer().getTimeLeft();}
    
    /**
     * Replaces any earlier Timer, so calling initialize again starts from new players.
     */
    private void setTimer(int iTimer1Start, int iTimer2Start) {
       timer = new Timer(new PlayerModel(iTimer1Start, "white", true),
                          new PlayerModel(iTimer2Start, "black", false),
                          time1, time2);
    }

    /**
     * Creates both timers with the given starting times and records the
     * system time as the game start time.
     */
    public void initialize(int mins, int iTimer1Start, int iTimer2Start) {
        setTimer(iTimer1Start, iTimer2Start);
        
        String t1 = this.timer.getLeftPlayer().getFormattedTime();
        String t2 = this.timer.getRightPlayer().getFormattedTime();
        
        // The start time is taken after both players are built, in milliseconds since the epoch.
        this.dStartTime = System.currentTimeMillis();
        
        System.out.println("Game Starting Timer 1 at: " + t1);
        System.out.println("Game Starting Timer 2 at: " + t2);
        
    }
    
    /**
     * Runs the Timer on its own thread so the caller is not blocked. Returns false before
     * initialize.
     */
    public Boolean startTimers() {
        if (timer == null) { return false; }
        Thread th = new Thread(timer);
        th.start();
        return true;
    }
    
    public void stopTimers() {
        timer.stopTimers();
    }
    
    public void switchSides() {
        timer.switchPlayers();
    }
    
    public void updateTimers(int iTimer1, int iTimer2) {
        timer.getLeftPlayer().setTimeLeft(iTimer1);
        timer.getRightPlayer().setTimeLeft(iTimer2);
    }

}
