/*
 * Drives two once-per-second countdowns on a LiveChannelActivity, both kept as counters and
 * runnables in the activity. One countdown waits for the user to finish typing a channel number
 * and then switches channel, and the other hides the channel info layout. Each run acts only when
 * its counter is exactly 0, then decrements the counter and re-posts the activity's runnable 1000
 * ms later. The tick therefore keeps running, and the action fires once for each time the counter
 * is reset; later ticks see negative values and only re-post.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.fenvozo.livestore.activities.LiveChannelActivity;

public final class LiveChannelTicker implements Runnable {
    public final int mType;
    public final LiveChannelActivity activity;

    public LiveChannelTicker(LiveChannelActivity activity, int type) {
        mType = type;
        this.activity = activity;
    }

    // Type 0 counts down the typed channel number and then jumps to that channel;
    // any other type counts down and then hides the info layout.
    @Override public final void run() {
        switch (mType) {
            case 0:
                // Cancels any pending tick first, so at most one post of channelNumberRunnable is
                // queued after this run.
                activity.handler.removeCallbacks(activity.channelNumberRunnable);
                if (activity.channelNumberCountdown == 0) {
                    // Compares the typed number's decimal text with each channel's number string.
                    // The loop does not stop at a match, so when two channels carry the same
                    // number, the later position wins.
                    for (int i = 0; i < activity.channels.size(); i++) {
                        if (String.valueOf(activity.typedChannelNumber).equals(activity.channels.get(i).getNum())) {
                            activity.selectedChannel = activity.channels.get(i);
                            activity.selectedPosition = i;
                        }
                    }
                    if (activity.selectedChannel != null) {
                        activity.typedNumberText = "";
                        activity.channelNumberView.setText("");
                        activity.channelNumberView.setVisibility(View.GONE);

                        // With parental control on and a protected category, the lock dialog is
                        // shown instead of playing; mode 2 is passed through to showChannelLock.
                        if (activity.preferences.isParentControlEnabled() && activity.isProtectedCategory(activity.selectedChannel.getCategory_id(), activity.selectedChannel.getCategory_name())) {
                            activity.showChannelLock(activity.selectedChannel, activity.selectedPosition, 2);
                        } else {
                            activity.playChannel(activity.selectedChannel);
                            activity.channelRecyclerView.setSelectedPosition(activity.selectedPosition);
                            activity.handler.removeCallbacks(activity.epgRunnable);
                            activity.showChannelDetails(activity.lastChannelId);
                            activity.updateChannelInfo(activity.selectedPosition);
                            if (activity.infoLayout.getVisibility() == View.GONE) {
                                if (activity.showInfoOnChange) {
                                    activity.infoLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            // Any pending hide tick is removed before startHideInfoTimer begins a
                            // new one.
                            activity.handler.removeCallbacks(activity.hideInfoRunnable);
                            activity.startHideInfoTimer();
                        }
                    } else {
                        activity.typedNumberText = "";
                        activity.channelNumberView.setText("");
                        activity.channelNumberView.setVisibility(View.GONE);
                        Toast.makeText(activity, activity.wordModels.getNo_channels(), Toast.LENGTH_SHORT).show();
                    }
                }
                activity.channelNumberCountdown--;
                activity.handler.postAtTime(activity.channelNumberRunnable, SystemClock.uptimeMillis() + 1000);
                break;
            default:
                // Hides the layout only if it is still visible when the count reaches 0, then sets
                // focusState to 2 and hides the controls.
                if (activity.hideInfoCountdown == 0) {
                    if (activity.infoLayout.getVisibility() == View.VISIBLE) {
                        activity.infoLayout.setVisibility(View.GONE);
                        activity.focusState = 2;
                        activity.showControls(false);
                    }
                }
                activity.hideInfoCountdown--;
                activity.handler.postAtTime(activity.hideInfoRunnable, SystemClock.uptimeMillis() + 1000);
                break;
        }
    }
}
