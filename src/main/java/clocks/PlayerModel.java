package clocks;

/**
 * One side's clock: the whole seconds it has left and whether it is the one counting down. The
 * Timer thread writes these values and the render thread reads them.
 */
public class PlayerModel {

    private volatile int timeLeft;
    private volatile boolean active;

    /**
     * colour names the side ("white" or "black"); counting does not need it.
     */
    public PlayerModel(int timeLeft, String colour, boolean active) {
        this.timeLeft = timeLeft;
        this.active = active;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public synchronized void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    /** The time left as mm:ss, for example 90 seconds gives "01:30". */
    public String getFormattedTime() {
        int t = timeLeft;
        return String.format("%02d:%02d", t / 60, t % 60);
    }

    boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    /** Takes one second off, stopping at zero. */
    synchronized void tick() {
        if (timeLeft > 0) {
            timeLeft--;
        }
    }
}
