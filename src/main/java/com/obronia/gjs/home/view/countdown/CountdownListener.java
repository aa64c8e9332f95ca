package com.obronia.gjs.home.view.countdown;

/**
 * Receives countdown progress plus notifications when ticking starts and stops.
 */
public interface CountdownListener {

    /**
     * Called on each tick of the countdown
     *
     * @param countdownView this instance
     * @param timeMs the current number of ms of the countdown
     * @param totalTimeMs the total number of ms for this countdown job
     */
    public void onTick(CountdownTextView countdownView, long timeMs, long totalTimeMs);

    public void onStartTick();


    public void onStopTick();
}
