package app.locale;

import android.view.View;
import android.widget.ScrollView;

import b.h.k.f0;
import b.h.k.j0;

import com.priribex.meserhadashtv.ui.activities.InstructionsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scales a view up while it has focus and back to normal size when it loses focus.
 */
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
            ScrollView scrollView = activity.scrollView;
            if (scrollView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                throw null;
            }
            // Every focus gain scrolls the ScrollView back to the top.
            scrollView.smoothScrollTo(0, 0);
            // Enlarge the focused view and fade it in
            j0 animator = f0.b(v);
            // Each step is skipped if animator.a holds no view.
            View view = animator.a.get();
            // 1.12f grows the view by 12%, e.g. from 200 px wide to 224 px.
            if (view != null) view.animate().scaleX(1.12f);
            View view2 = animator.a.get();
            if (view2 != null) view2.animate().scaleY(1.12f);
            animator.c(300L);
            View view3 = animator.a.get();
            if (view3 != null) j0.c_2.a(view3.animate(), 1.0f);
            animator.g();
        } else {
            // Restore the original size and fade it out
            j0 animator = f0.b(v);
            View view4 = animator.a.get();
            if (view4 != null) view4.animate().scaleX(1.0f);
            View view5 = animator.a.get();
            if (view5 != null) view5.animate().scaleY(1.0f);
            animator.c(100L);
            View view6 = animator.a.get();
            if (view6 != null) j0.c_2.a(view6.animate(), 0.0f);
            animator.g();
        }
    }
}
