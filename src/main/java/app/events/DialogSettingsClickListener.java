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
        // Closes first, then posts TRUE to the shared SegmentsViewModel's streetsLoading.
        fragment.cancelAndDismiss();
        fragment.getSegmentsViewModel().getStreetsLoading().postValue(Boolean.TRUE);
    }
}
