/*
 * Click handler that closes the current alert and opens InstructionsActivity for the push that
 * raised it.
 */
package app.notifications;

import android.content.Intent;
import android.view.View;

import com.priribex.meserhadashtv.data.silent_push.SilentPushData;
import com.priribex.meserhadashtv.notifications.NotificationsService;
import com.priribex.meserhadashtv.ui.activities.InstructionsActivity;

public final class OpenInstructionsClickListener implements View.OnClickListener {
    public final NotificationsService service;
    public final SilentPushData pushData;

    @Override
    public final void onClick(View view) {
        NotificationsService service = this.service;
        SilentPushData pushData = this.pushData;
        service.hideAlert();
        Intent intent = new Intent(service, InstructionsActivity.class);
        // Needed because the activity is started from a Service context, which has no task of its
        // own to join.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two keys differ only in case: "ALERT" carries the boolean true and "alert" carries
        // the push data, so the receiving side must use the exact spelling.
        intent.putExtra("ALERT", true);
        intent.putExtra("alert", pushData);
        service.startActivity(intent);
    }

    public OpenInstructionsClickListener(NotificationsService service, SilentPushData pushData) {
        this.service = service;
        this.pushData = pushData;
    }
}
