package app.events;

import android.view.View;

import app.location.SegmentsViewModel;

public final class DialogSettingsClickListener implements View.OnClickListener {
    public final ConfirmDialog fragment;

    public DialogSettingsClickListener(ConfirmDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Closes first, then passes TRUE to streetsLoading.i; the cast requires fragment.viewModel
        // to yield a SegmentsViewModel.
        fragment.cancelAndDismiss();
        ((SegmentsViewModel) fragment.viewModel.getValue()).streetsLoading.i(Boolean.TRUE);
    }
}
