/*
 * Logs each observed connectivity value under NETWORK_CONNECTION_TAG: true as a debug line, false
 * as an error line.
 */
package app.locale;

import android.util.Log;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkObserver implements Observer<Boolean> {
    /**
     * One shared instance; the observer keeps no state, so it can serve every subscription.
     */
    public static final NetworkObserver instance = new NetworkObserver();

    @Override
    public final void onChanged(Boolean hasInternet) {
        Intrinsics.checkNotNullExpressionValue(hasInternet, "hasInternet");
        if (hasInternet) {
            Log.d("NETWORK_CONNECTION_TAG", "HAS INTERNET CONNECTION");
        } else {
            Log.e("NETWORK_CONNECTION_TAG", "NO INTERNET CONNECTION");
        }
    }
}
