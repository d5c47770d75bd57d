/*
 * Forwards every focus change of a season row, gaining and losing alike, to
 * SeasonAdapter.updateState with the holder and position captured when the listener was built, so
 * the adapter can restyle that row.
 */
package app.ui.list;

import android.view.View;

public final class SeasonFocusListener implements View.OnFocusChangeListener {
    public final SeasonAdapter adapter;
    public final SeasonAdapter.ViewHolder holder;
    public final int position;
    public final int kind;

    public SeasonFocusListener(SeasonAdapter adapter, SeasonAdapter.ViewHolder holder, int position, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        adapter.updateState(holder, position, hasFocus);
    }
}
