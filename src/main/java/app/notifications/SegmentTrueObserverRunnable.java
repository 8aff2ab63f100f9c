/*
 * Registers a SegmentObserver on a segment LiveData, with the location flag set to "true". The
 * LiveData and the time are held in Kotlin Ref.ObjectRef holders and read at run time, so a value
 * written into a holder after construction still reaches the observer. It differs from
 * SegmentFalseObserverRunnable only in that flag.
 */
package app.notifications;

import androidx.lifecycle.LiveData;

import com.priribex.meserhadashtv.data.silent_push.SilentPushOriginalData;
import com.priribex.meserhadashtv.notifications.NotificationsService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SegmentTrueObserverRunnable implements Runnable {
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
        // Any null captured value throws here before registration, but a null inside a holder is
        // not caught; a null LiveData fails at the observeForever call.
        Intrinsics.checkNotNullParameter(segmentLiveData, "$segmentLiveData");
        Intrinsics.checkNotNullParameter(service, "this$0");
        Intrinsics.checkNotNullParameter(cit, "$cit");
        Intrinsics.checkNotNullParameter(silentPushData, "$silentPushData");
        Intrinsics.checkNotNullParameter(timeToProtectedSpace, "$timeToProtectedSpace");
        LiveData liveData = (LiveData) segmentLiveData.element;
        // LiveData requires observeForever on the main thread; the registration has no lifecycle
        // owner, so it lasts until the observer is removed.
        liveData.observeForever(service.new SegmentObserver(cit, liveData, "true", silentPushData, (String) timeToProtectedSpace.element));
    }

    public SegmentTrueObserverRunnable(Ref.ObjectRef segmentLiveData, NotificationsService service, String cit, SilentPushOriginalData silentPushData, Ref.ObjectRef timeToProtectedSpace) {
        this.segmentLiveData = segmentLiveData;
        this.service = service;
        this.cit = cit;
        this.silentPushData = silentPushData;
        this.timeToProtectedSpace = timeToProtectedSpace;
    }
}
