/*
 * Turns a resolved segment into a stored and displayed alert. run takes the place name from the
 * segment, or falls back to the localized your_location string. It builds a SilentPushData from
 * the observer's push, flag, segment id and time. It stores, broadcasts and shows that push only
 * when the database has no match for its id, and it logs and swallows any exception from those
 * steps.
 */
package app.notifications;

import android.util.Log;

import app.alert.AppPreferences;

import com.priribex.meserhadashtv.MHApplication;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.data.segments.Segment;
import com.priribex.meserhadashtv.data.silent_push.SilentPushData;
import com.priribex.meserhadashtv.notifications.NotificationsService;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class SaveNotificationRunnable implements Runnable {
    public final Segment segment;
    public final NotificationsService service;
    public final NotificationsService.SegmentObserver listener;

    @Override
    public final void run() {
        Segment segment = this.segment;
        NotificationsService service = this.service;
        NotificationsService.SegmentObserver listener = this.listener;
        Intrinsics.checkNotNullParameter(service, "this$0");
        Intrinsics.checkNotNullParameter(listener, "this$1");
        String name;
        // A null segment and a segment whose name is null both lead to the fallback name below.
        if (segment == null) {
            name = null;
        } else {
            name = segment.getName();
        }
        if (name == null) {
            AppPreferences.AppLanguage language = AppPreferences.Companion.getLocale(service);
            // Resolves the string through a context configured with the app's saved language, so
            // the fallback name follows that setting rather than the device locale.
            name = service.createConfigurationContext(service.createLocalizedConfiguration(service, new Locale(language != null ? language.getLocalName() : null))).getResources()
                    .getString(R.string.your_location);
        }
        SilentPushData data = listener.getSilentPushData().createSilentPushData(listener.isForYourLocation(), listener.getSegmentId(), name, listener.getTime());
        try {
            String id = data.getId();
            // A push whose id already matches a stored row is skipped entirely, so a repeated
            // delivery neither broadcasts again nor shows a second alert.
            if (MHApplication.Accessor.getDatabase().silentPushDao().findByIdLike(id).isEmpty()) {
                service.storeAndBroadcast(data);
                Intrinsics.areEqual(listener.isForYourLocation(), "true");
                service.showAlert(data.getTitle(), data);
            }
        } catch (Exception exception) {
            Log.e("NOTIFICATIONS_TAG", Intrinsics.stringPlus("failed to save notification ", exception));
        }
    }

    public SaveNotificationRunnable(Segment segment, NotificationsService service, NotificationsService.SegmentObserver listener) {
        this.segment = segment;
        this.service = service;
        this.listener = listener;
    }
}
