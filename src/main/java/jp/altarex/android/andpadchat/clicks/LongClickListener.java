package jp.altarex.android.andpadchat.clicks;

import android.view.View;

/**
 * A {@link android.view.View.OnLongClickListener} which simply stores a {@code position}
 * and a {@link LongClickHandler}, and provides them to the handler when the view is
 * long-clicked.
 */
public final class LongClickListener implements View.OnLongClickListener {

    public interface LongClickHandler {

        /**
         * Return true to consume the long click; false lets the platform continue with its default
         * handling.
         */
        boolean handleLongClick(int position, View view);
    }

    final LongClickHandler handler;

    final int position;

    public LongClickListener(LongClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // The handler's result is returned unchanged, so it alone decides whether the event is
        // consumed.
        return handler.handleLongClick(position, view);
    }

}
