package clocks;

/**
 * Counts down the clock of the side to move, one second at a time, on its own thread. The left
 * player is white and the right player black; whichever is active when a second has passed loses
 * it. switchPlayers hands the countdown over and stopTimers ends the run for good.
 */
public class Timer implements Runnable {

    private final PlayerModel leftPlayer;
    private final PlayerModel rightPlayer;
    private final Object lock = new Object();
    private volatile boolean running = true;
    private long nextTick;

    /**
     * time1 and time2 are the labels' starting text; the times themselves come from the players.
     */
    public Timer(PlayerModel leftPlayer, PlayerModel rightPlayer, String time1, String time2) {
        this.leftPlayer = leftPlayer;
        this.rightPlayer = rightPlayer;
    }

    public PlayerModel getLeftPlayer() {
        return leftPlayer;
    }

    public PlayerModel getRightPlayer() {
        return rightPlayer;
    }

    @Override
    public void run() {
        synchronized (lock) {
            nextTick = now() + 1000;
            while (running) {
                long wait = nextTick - now();
                if (wait > 0) {
                    try {
                        lock.wait(wait);
                    } catch (InterruptedException e) {
                        return;
                    }
                } else {
                    (leftPlayer.isActive() ? leftPlayer : rightPlayer).tick();
                    nextTick += 1000;
                }
            }
        }
    }

    /**
     * The other side starts counting down, with a full second before it loses the first one.
     */
    public void switchPlayers() {
        synchronized (lock) {
            boolean leftActive = leftPlayer.isActive();
            leftPlayer.setActive(!leftActive);
            rightPlayer.setActive(leftActive);
            nextTick = now() + 1000;
            lock.notifyAll();
        }
    }

    private static long now() {
        return System.nanoTime() / 1000000;
    }

    public void stopTimers() {
        synchronized (lock) {
            running = false;
            lock.notifyAll();
        }
    }
}
