/*
 * Animates a view in InstructionsActivity when its focus changes. Gaining focus scrolls the
 * activity's scroll view to the top, then grows the view to 112% and makes it fully opaque over
 * 300 ms. Losing focus shrinks it back to 100% and makes it transparent over 100 ms.
 */
package app.locale;

import android.view.View;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.priribex.meserhadashtv.ui.activities.InstructionsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final InstructionsActivity activity;

    public FocusScaleListener(InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        InstructionsActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (hasFocus) {
            // An unset scrollView throws UninitializedPropertyAccessException before any animation
            // starts.
            ScrollView scrollView = activity.scrollView;
            if (scrollView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                throw null;
            }
            // Scrolls to the top-left origin on every focus gain, wherever the focused view sits.
            scrollView.smoothScrollTo(0, 0);
            // Enlarge the focused view and fade it in
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
            animator.scaleX(1.12f);
            animator.scaleY(1.12f);
            animator.setDuration(300L);
            animator.alpha(1.0f);
            animator.start();
        } else {
            // Restore the original size and fade it out
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
            animator.scaleX(1.0f);
            animator.scaleY(1.0f);
            // The focus-out animation runs a third as long as the focus-in one, so a view returns
            // to its normal size faster than it grew.
            animator.setDuration(100L);
            animator.alpha(0.0f);
            animator.start();
        }
    }
}
