/*
 * Runs a countdown on the main thread. start() fixes the end on the monotonic clock and runs tick,
 * which redraws the time left and reposts itself on whole-second boundaries until it reaches zero
 * or stop() is called. Detaching pauses the loop and attaching resumes it without losing time.
 */
package com.obronia.gjs.home.view.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts down to a deadline, showing the time left through its formatter once a
 * second, and stops at zero.
 */
public class CountdownTextView extends TextView {

    private static final long SECOND = 1000;

    /**
     * Bound to the main looper, so tick always runs on the UI thread, where setText is allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DateFormatterIntf dateFormatter;
    private CountdownListener countdownListener;
    /**
     * Read only by start(), so a new deadline takes effect only after another start().
     */
    private long deadline;
    /**
     * The end on the monotonic clock, taken at start so that a change of the wall clock does not
     * move it.
     */
    private long endRealtime;
    private long totalTime;
    /**
     * True from start() until stop(). It stays true across a detach so onAttachedToWindow knows to
     * resume.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endRealtime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                showTime(0);
                stop();
                return;
            }
            // Whole seconds left, rounded up, so the last second shows 1 and not 0.
            showTime((left + SECOND - 1) / SECOND * SECOND);
            if (countdownListener != null) {
                countdownListener.onTick(CountdownTextView.this, left, totalTime);
            }
            // Delays to the next whole-second boundary. With 2500 ms left the text shows 3, and
            // the next run comes after 500 ms, when 2000 ms are left.
            long next = left % SECOND;
            handler.postDelayed(this, next == 0 ? SECOND : next);
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataFormater(DateFormatterIntf dateFormatter) {
        this.dateFormatter = dateFormatter;
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    /**
     * @param deadline the end as wall-clock milliseconds (System.currentTimeMillis)
     */
    public void setCountdownDeadineTime(long deadline) {
        this.deadline = deadline;
    }

    public void start() {
        // Drops any pending tick so that a second start() does not run two loops.
        handler.removeCallbacks(tick);
        // A deadline already past gives 0, so the first tick shows 0 and stops at once, right
        // after onStartTick.
        totalTime = Math.max(0, deadline - System.currentTimeMillis());
        endRealtime = SystemClock.elapsedRealtime() + totalTime;
        running = true;
        if (countdownListener != null) {
            countdownListener.onStartTick();
        }
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        // The guard makes repeated stop() calls, including the one from the final tick, report
        // onStopTick only once.
        if (running) {
            running = false;
            if (countdownListener != null) {
                countdownListener.onStopTick();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Reposts after a detach removed the callback. Because the end is fixed, the text
            // jumps straight to the correct remaining time.
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void showTime(long millis) {
        // Without a formatter the text is plain whole seconds, so 3000 ms shows 3.
        setText(dateFormatter == null ? String.valueOf(millis / SECOND) : dateFormatter.formatTime(this, millis));
    }
}
