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
        // The listener opens the Wi-Fi settings, then the dialog closes and posts TRUE to the
        // shared SegmentsViewModel's streetsLoading.
        fragment.listener.onAction(AlertAction.NO_CONNECTION);
        fragment.cancelAndDismiss();
        fragment.getSegmentsViewModel().getStreetsLoading().postValue(Boolean.TRUE);
    }
}
