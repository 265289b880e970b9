// Stand-in: daemon timers.
package delight.concurrency;

import java.util.TimerTask;

public class Concurrency {

    public Timer newTimer() {
        return new Timer();
    }

    public static class Timer {

        public void scheduleOnce(final int milliseconds, final Runnable runnable) {
            final java.util.Timer timer = new java.util.Timer(true);
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    timer.cancel();
                    runnable.run();
                }
            }, milliseconds);
        }

    }

}
