package jp.altarex.android.andpadchat.clicks;

import android.widget.CompoundButton;

/**
 * A {@link android.widget.CompoundButton.OnCheckedChangeListener} which simply stores a
 * {@code position} and a {@link CheckedChangeHandler}, and provides them to the handler
 * when the checked state changes.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Implemented by the owner of the list; the listener passes back the position it was built
     * with, so one handler can serve every row.
     */
    public interface CheckedChangeHandler {

        void handleCheckedChange(int position, CompoundButton buttonView, boolean isChecked);
    }

    final CheckedChangeHandler handler;

    final int position;

    public CheckedChangeListener(CheckedChangeHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reports the position fixed at construction, not the view's current place, so a recycled
        // view needs a new listener.
        handler.handleCheckedChange(position, buttonView, isChecked);
    }
}
