package app.listeners;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public Object target;

    public int type;

    public BackClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final native void onClick(View view);
}
