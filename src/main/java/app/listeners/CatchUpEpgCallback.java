/*
 * Groups a catch-up EPG reply into one entry per day and shows it in the owning CatchUpActivity,
 * selecting today's entry (or the first) and its now-playing programme. It writes the activity's
 * fields epgListings, days, dayPos, epgEvents and programPos, which MultiListener's type 0 click
 * handler also rewrites when another day is picked. A failed call, or an empty or absent reply,
 * leaves epgListings empty and shows the activity's no-EPG message.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.fenvozo.livestore.activities.CatchUpActivity;
import com.fenvozo.livestore.models.CatchUpEpg;
import com.fenvozo.livestore.models.CatchUpEpgResponse;
import com.fenvozo.livestore.models.CatchupModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CatchUpEpgCallback implements Callback<CatchUpEpgResponse> {
    public final CatchUpActivity activity;

    public CatchUpEpgCallback(CatchUpActivity catchUpActivity) {
        this.activity = catchUpActivity;
    }

    @Override
    public final void onFailure(Call<CatchUpEpgResponse> call, Throwable th) {
        this.activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(this.activity, this.activity.wordModel.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
        this.activity.epgListings = new ArrayList<>();
        // setFocusable comes first because requestFocus does nothing on a view that cannot take
        // focus.
        this.activity.focusView.setFocusable(true);
        this.activity.focusView.requestFocus();
    }

    @Override
    public final void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
        int count = 0;
        // This early exit leaves days, the adapters and focus as they were.
        if (response.body() == null || response.body().getEpg_listings().size() == 0) {
            this.activity.epgListings = new ArrayList<>();
            this.activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(this.activity, this.activity.wordModel.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            return;
        }

        this.activity.epgListings = response.body().getEpg_listings();
        List<CatchUpEpg> catchupEpg = activity.epgListings;
        activity.days = new ArrayList<>();

        // Group the listings into one entry per day.
        List<CatchUpEpg> dayEvents = new ArrayList<>();
        String currentDay = null;
        String dayOfWeek = null;

        for (CatchUpEpg ep : catchupEpg) {
            count++;

            Calendar calendar = Calendar.getInstance();
            // Start timestamps are taken as seconds; 1000L keeps the product in long arithmetic.
            calendar.setTimeInMillis(ep.getStart_timestamp() * 1000L);
            // Each date is compared only with the current group, so listings must arrive in time
            // order: days A, B, A give three groups, not two.
            String day = activity.dateFormat.format(calendar.getTime());

            if (currentDay == null) {
                dayOfWeek = activity.dayOfWeekFormat.format(calendar.getTime());
                dayEvents = new ArrayList<>();
                currentDay = day;
            }

            // With days A, A, B the third listing differs from A, so A's group of two is stored
            // and B's group begins.
            if (!day.equals(currentDay)) {
                CatchupModel dayModel = new CatchupModel();
                dayModel.setName(currentDay);
                dayModel.setDayofweek(dayOfWeek);
                dayModel.setEpgEvents(dayEvents);
                activity.days.add(dayModel);
                dayOfWeek = activity.dayOfWeekFormat.format(calendar.getTime());
                dayEvents = new ArrayList<>();
                currentDay = day;
            }

            dayEvents.add(ep);

            // The final listing flushes its own group, since no later change of day would: A, A, B
            // ends with days [A, B].
            if (count == catchupEpg.size()) {
                CatchupModel lastDayModel = new CatchupModel();
                lastDayModel.setName(currentDay);
                dayOfWeek = activity.dayOfWeekFormat.format(calendar.getTime());
                lastDayModel.setDayofweek(dayOfWeek);
                lastDayModel.setEpgEvents(dayEvents);
                activity.days.add(lastDayModel);
            }
        }
        this.activity.loadingView.setVisibility(View.GONE);
        if (this.activity.days.size() > 0) {
            // Looks for today's formatted date among the group names, ignoring case; with no match
            // the index runs past the end and resets to 0.
            int todayIndex = 0;
            while (true) {
                if (todayIndex >= this.activity.days.size()) {
                    todayIndex = 0;
                    break;
                } else if (this.activity.dateFormat.format(new Date()).equalsIgnoreCase(this.activity.days.get(todayIndex).getName())) {
                    break;
                } else {
                    todayIndex++;
                }
            }
            this.activity.dayPos = todayIndex;
            this.activity.dateAdapter.items = this.activity.days;
            this.activity.dateAdapter.selectedPosition = todayIndex;
            this.activity.dateAdapter.notifyDataSetChanged();
            this.activity.epgEvents = this.activity.days.get(this.activity.dayPos).getEpgEvents();
            int currentPos = -1;

            // The loop does not stop early, so the last flagged programme wins; with none,
            // currentPos stays -1 and programPos falls back to 0.
            for (int i = 0; i < this.activity.epgEvents.size(); i++) {
                if (this.activity.epgEvents.get(i).getNow_playing() == 1) {
                    currentPos = i;
                }
            }

            if (currentPos == -1) {
                this.activity.programPos = 0;
            } else {
                this.activity.programPos = currentPos;
            }
            this.activity.programAdapter.epgs = this.activity.epgEvents;
            this.activity.programAdapter.notifyDataSetChanged();
            this.activity.programGrid.setSelectedPosition(this.activity.programPos);
            this.activity.programAdapter.focusedPosition = this.activity.programPos;
            // The selected row is refreshed with highlight off, while liveIndex separately marks
            // the now-playing row.
            this.activity.programAdapter.highlightEnabled = false;
            this.activity.programAdapter.notifyItemChanged(this.activity.programPos);
            this.activity.programAdapter.liveIndex = currentPos;
            this.activity.programAdapter.notifyItemChanged(currentPos);
            // Focus ends on the date grid, with dayPos selected there.
            this.activity.dateGrid.requestFocus();
            this.activity.dateGrid.setSelectedPosition(this.activity.dayPos);
            return;
        }
        Toast.makeText(this.activity, this.activity.wordModel.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();

    }

}
