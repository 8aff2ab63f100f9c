/*
 * When run, deletes every SilentPushData in the list given at construction from the app database,
 * calling delete once per item in list order.
 */
package app.dashboard;

import com.priribex.meserhadashtv.MHApplication;
import com.priribex.meserhadashtv.data.silent_push.SilentPushData;
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

import app.data.segment.LocationDao;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveSilentPushRunnable implements Runnable {
    public final ArrayList removeList;

    public RemoveSilentPushRunnable(ArrayList arrayList) {
        this.removeList = arrayList;
    }

    @Override
    public final void run() {
        ArrayList arrayList = this.removeList;
        // A null list throws here, before any delete is attempted.
        Intrinsics.checkNotNullParameter(arrayList, "$removeList");
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            SilentPushData push = (SilentPushData) it.next();
            // The DAO is fetched from the application database on every pass. An empty list makes
            // no call, and an exception from delete stops the loop, so later items are not
            // deleted.
            LocationDao locationDao = MHApplication.Accessor.getDatabase().silentPushDao();
            Intrinsics.checkNotNullExpressionValue(push, "push");
            locationDao.delete(push);
        }
    }
}
