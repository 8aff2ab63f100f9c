/*
 * Shows MainActivity's loading view while the observed Boolean is true and sets it to GONE when
 * false, logging each value under the LOADING tag.
 */
package app.locale;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.priribex.meserhadashtv.ui.activities.MainActivity;

import app.ui.binding.ItemLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingObserver implements Observer<Boolean> {
    public final MainActivity activity;

    public LoadingObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean isLoading) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // An unset binding throws UninitializedPropertyAccessException before visibility changes.
        ItemLayoutBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View loadingView = binding.loading;
        Intrinsics.checkNotNullExpressionValue(loadingView, "binding.loading");
        // A null emission fails here rather than in the unboxing on the next line.
        Intrinsics.checkNotNullExpressionValue(isLoading, "isLoading");
        // GONE rather than INVISIBLE, so the hidden loading view takes no space in the layout.
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        Log.d("LOADING", Intrinsics.stringPlus("is loading: ", isLoading));

    }
}
