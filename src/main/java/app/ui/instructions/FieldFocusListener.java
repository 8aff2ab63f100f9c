/*
 * Singleton focus handler that enlarges a focused view and resets an unfocused one to its normal
 * scale.
 */
package app.ui.instructions;

import android.view.View;

import app.util.UtilsKt;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public static final FieldFocusListener INSTANCE = new FieldFocusListener();

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            UtilsKt.enlargeView(v);
        } else {
            UtilsKt.resetViewScale(v);
        }
    }
}
