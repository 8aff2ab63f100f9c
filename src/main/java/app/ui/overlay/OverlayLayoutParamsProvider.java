/*
 * Builds window parameters for a full-screen translucent overlay, both as a static helper and as a
 * Provider whose get returns a new object on each call.
 */
package app.ui.overlay;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import java.util.Objects;

import javax.inject.Provider;

public final class OverlayLayoutParamsProvider implements Provider {
	public static ViewGroup.LayoutParams createOverlayLayoutParams() {
		Objects.requireNonNull(OverlayModule.INSTANCE);
		// From Android O on, apps must use TYPE_APPLICATION_OVERLAY for windows drawn over other
		// apps; older versions use TYPE_PHONE instead.
		int layoutType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE;
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, layoutType, 0, PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.RIGHT;
		return lp;
	}

	@Override public Object get() {
		return createOverlayLayoutParams();
	}
}
