/*
 * Registers a SegmentObserver on a segment LiveData, with the location flag set to "false". The
 * LiveData and the time arrive through Kotlin Ref.ObjectRef holders and are read only when run
 * executes, so values assigned to the holders after construction are the ones used. Apart from
 * that flag it matches SegmentTrueObserverRunnable.
 */
package app.notifications;

import androidx.lifecycle.LiveData;

import com.priribex.meserhadashtv.data.silent_push.SilentPushOriginalData;
import com.priribex.meserhadashtv.notifications.NotificationsService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SegmentFalseObserverRunnable implements Runnable {
    public final Ref.ObjectRef segmentLiveData;
    public final NotificationsService service;
    public final String cit;
    public final SilentPushOriginalData silentPushData;
    public final Ref.ObjectRef timeToProtectedSpace;

    @Override
    public final void run() {
        Ref.ObjectRef segmentLiveData = this.segmentLiveData;
        NotificationsService service = this.service;
        String cit = this.cit;
        SilentPushOriginalData silentPushData = this.silentPushData;
        Ref.ObjectRef timeToProtectedSpace = this.timeToProtectedSpace;
        // Each captured value must be non-null or run throws before registering anything; the
        // objects inside the two Ref holders are not checked here.
        Intrinsics.checkNotNullParameter(segmentLiveData, "$segmentLiveData");
        Intrinsics.checkNotNullParameter(service, "this$0");
        Intrinsics.checkNotNullParameter(cit, "$cit");
        Intrinsics.checkNotNullParameter(silentPushData, "$silentPushData");
        Intrinsics.checkNotNullParameter(timeToProtectedSpace, "$timeToProtectedSpace");
        LiveData liveData = (LiveData) segmentLiveData.element;
        // observeForever must be called on the main thread and keeps the observer until it is
        // removed; the observer is also given the LiveData it is registered on.
        liveData.observeForever(service.new SegmentObserver(cit, liveData, "false", silentPushData, (String) timeToProtectedSpace.element));
    }

    public SegmentFalseObserverRunnable(Ref.ObjectRef segmentLiveData, NotificationsService service, String cit, SilentPushOriginalData silentPushData, Ref.ObjectRef timeToProtectedSpace) {
        this.segmentLiveData = segmentLiveData;
        this.service = service;
        this.cit = cit;
        this.silentPushData = silentPushData;
        this.timeToProtectedSpace = timeToProtectedSpace;
    }
}
