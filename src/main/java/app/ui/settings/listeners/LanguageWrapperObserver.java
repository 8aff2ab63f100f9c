/*
 * Runs on every emitted MHDataWrapper and enqueues two requests on the application's network
 * manager. First comes a SegmentsRequest with the fragment's SegmentsCallback, then a
 * StreetsLoader with its StreetsCallback. The emitted value itself is never read.
 */
package app.ui.settings.listeners;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.priribex.meserhadashtv.MHApplication;
import com.priribex.meserhadashtv.data.MHDataWrapper;
import com.priribex.meserhadashtv.ui.settings.screens.LanguageSettingsFragment;

import app.network.segments.SegmentsRequest;
import streets.StreetsLoader;

public final class LanguageWrapperObserver implements Observer<MHDataWrapper> {
   public final LanguageSettingsFragment fragment;

   public LanguageWrapperObserver(LanguageSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(MHDataWrapper mhDataWrapper) {
      // requireContext throws IllegalStateException if the fragment is detached when a value
      // arrives.
      Context context = fragment.requireContext();
      // fragment.new creates inner-class callbacks, so each one holds a reference to this fragment
      // instance.
      LanguageSettingsFragment.SegmentsCallback segmentsCallback = fragment.new SegmentsCallback();
      SegmentsRequest segmentsRequest = new SegmentsRequest(context, segmentsCallback);
      MHApplication.Accessor companion = MHApplication.Accessor;
      // Both requests go to the one network manager from MHApplication.Accessor, with segments
      // enqueued before streets.
      companion.getNetworkManager().enqueue(segmentsRequest);
      Context context1 = fragment.requireContext();
      LanguageSettingsFragment.StreetsCallback streetsCallback = fragment.new StreetsCallback();
      StreetsLoader streetsLoader = new StreetsLoader(context1, streetsCallback);
      companion.getNetworkManager().enqueue(streetsLoader);
   }
}
