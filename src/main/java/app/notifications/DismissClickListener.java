/*
 * Click handler that dismisses the alert of the given NotificationsService, whichever view was
 * clicked, and holds no state besides that service.
 */
package app.notifications;

import android.view.View;

import com.priribex.meserhadashtv.notifications.NotificationsService;

public final class DismissClickListener implements View.OnClickListener {
    public final NotificationsService service;

    @Override
    public final void onClick(View view) {
        NotificationsService service = this.service;
        service.hideAlert();
    }

    public DismissClickListener(NotificationsService service) {
        this.service = service;
    }
}
