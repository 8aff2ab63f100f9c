package app.onboarding.listeners;

import android.view.View;

import app.ui.binding.PreferencesLayoutBinding;
import com.priribex.meserhadashtv.ui.onboarding.screens.TermsFragment;

/**
 * A Runnable that scrolls the terms text view to its lowest point
 * in the [TermsFragment].
 *
 * When executed, this Runnable:
 * - Accesses the ScrollView used to display terms text.
 * - Calls `fullScroll(View.FOCUS_DOWN)` to scroll to the bottom.
 *
 * @constructor Creates an instance with a reference to the associated fragment.
 */
public final class TermsScrollRunnable implements Runnable {
    /**
     * Reference to the TermsFragment that owns this runnable.
     */
    public final TermsFragment fragment;

    /**
     * Creates a new TermsScrollRunnable.
     *
     * @param fragment The TermsFragment containing the scrollable content
     */
    public TermsScrollRunnable(TermsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Executes the scroll action.
     * This method scrolls the ScrollView down to its bottom using `fullScroll(View.FOCUS_DOWN)`.
     */
    @Override
    public final void run() {
        TermsFragment fragment = this.fragment;
        int requestCode = TermsFragment.requestCode;

        PreferencesLayoutBinding binding = fragment.binding;
        // fullScroll(FOCUS_DOWN) scrolls to the bottom and moves focus to the lowest focusable
        // view in the newly visible area. The bottom is taken from the content as laid out at the
        // moment this runs.
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
