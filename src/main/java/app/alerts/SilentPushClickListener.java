/*
 * Click handler bound to one alert row that forwards that row's push data to the owning adapter's
 * click listener.
 */
package app.alerts;

import android.view.View;

import com.priribex.meserhadashtv.data.silent_push.SilentPushData;

public final class SilentPushClickListener implements View.OnClickListener {
    public final AlertsAdapter owner;
    public final SilentPushData silentPushData;

    public SilentPushClickListener(AlertsAdapter owner, SilentPushData silentPushData) {
        this.owner = owner;
        this.silentPushData = silentPushData;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time rather than at construction; when it is null, the
        // click does nothing.
        AlertsAdapter.OnAlertClickListener clickListener = owner.clickListener;
        if (clickListener != null) {
            clickListener.onAlertClicked(silentPushData);
        }
    }
}
