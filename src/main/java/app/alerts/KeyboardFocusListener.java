/*
 * Shared focus-change handler that scales a view up when it gains focus and back to normal size
 * when it loses focus.
 */
package app.alerts;

import android.view.View;

import app.util.UtilsKt;

public final class KeyboardFocusListener implements View.OnFocusChangeListener {
    public static final KeyboardFocusListener INSTANCE = new KeyboardFocusListener();

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            UtilsKt.enlargeView(v);
        } else {
            UtilsKt.resetViewScale(v);
        }
    }
}
