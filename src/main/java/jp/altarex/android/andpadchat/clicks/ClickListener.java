package jp.altarex.android.andpadchat.clicks;

import android.view.View;

/**
 * A {@link android.view.View.OnClickListener} which simply stores a {@code position}
 * and a {@link ClickHandler}, and provides them to the handler when the view is
 * clicked.
 */
public final class ClickListener implements View.OnClickListener {

    /**
     * One handler can serve many views because each listener supplies the position it was given.
     */
    public interface ClickHandler {

        void handleClick(int position, View view);
    }

    final ClickHandler handler;

    final int position;

    public ClickListener(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is the one fixed at construction; a rebound view needs a fresh listener to
        // report its new position.
        handler.handleClick(position, view);
    }
}
