/*
 * Defers one call until the runnable is run, storing a target, an argument and a type that picks
 * which call is made. Every branch casts target and argument to the types its case expects, so a
 * mismatched pair throws ClassCastException. Types 0 and 1 wait on an activity's detailsDelay
 * counter before showing channel details. Types 2, 3 and 5 forward decoder stats, an error or an
 * observer state to a listener, and any other type forwards decoder stats to a video listener.
 */
package app.listeners;

import android.os.SystemClock;

import com.fenvozo.livestore.activities.LiveChannelActivity;
import com.fenvozo.livestore.activities.mobile.LiveMobileActivity;

import app.audio.AudioEventListener;
import app.decoder.DecoderStats;
import app.mediautil.StateObserver;
import app.video.VideoEventListener;

public final class DelayedCallRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public DelayedCallRunnable(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override public final void run() {
        switch (type) {
            case 0:
                LiveChannelActivity activity = (LiveChannelActivity) target;
                String streamId = (String) argument;
                // Details appear only on a run that finds detailsDelay at 0. A run that finds it
                // nonzero instead decrements it and posts the activity's epgRunnable for 500 ms
                // later on the uptime clock.
                if (activity.detailsDelay == 0) {
                    activity.showChannelDetails(streamId);
                } else {
                    activity.detailsDelay--;
                    activity.handler.postAtTime(activity.epgRunnable, SystemClock.uptimeMillis() + 500);
                }
                break;
            case 1:
                LiveMobileActivity activityMobile = (LiveMobileActivity) target;
                String mobileStreamId = (String) argument;
                // The same countdown as type 0, applied to the mobile activity and its own fields.
                if (activityMobile.detailsDelay == 0) {
                    activityMobile.showChannelDetails(mobileStreamId);
                } else {
                    activityMobile.detailsDelay--;
                    activityMobile.handler.postAtTime(activityMobile.epgRunnable, SystemClock.uptimeMillis() + 500);
                }
                break;
            case 2:
                AudioEventListener.Dispatcher audioDispatcher = (AudioEventListener.Dispatcher) target;
                DecoderStats audioStats = (DecoderStats) argument;
                AudioEventListener audioListener = audioDispatcher.listener;
                audioListener.onDecoderStats(audioStats);
                break;
            case 3:
                AudioEventListener.Dispatcher errorDispatcher = (AudioEventListener.Dispatcher) target;
                Exception exception = (Exception) argument;
                AudioEventListener errorListener = errorDispatcher.listener;
                errorListener.onError(exception);
                break;
            case 4:
                androidx.activity.e_2.i(target);
                throw null;
            case 5:
                StateObserver observer = (StateObserver) target;
                StateObserver.Listener stateListener = (StateObserver.Listener) argument;
                // The state is read when the runnable runs, not when it was built, so the listener
                // sees the observer's state at that moment.
                stateListener.onStateChanged(observer.currentState());
                break;
            default:
                VideoEventListener.Dispatcher videoDispatcher = (VideoEventListener.Dispatcher) target;
                DecoderStats videoStats = (DecoderStats) argument;
                VideoEventListener videoListener = videoDispatcher.listener;
                videoListener.onDecoderStats(videoStats);
                break;
        }
    }
}
