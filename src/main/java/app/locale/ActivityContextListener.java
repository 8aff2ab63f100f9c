/*
 * Injects an InjectableActivity once, when its context first becomes available, by casting the
 * activity's generated component to MainActivityInjector and passing the activity in as a
 * MainActivity.
 */
package app.locale;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.priribex.meserhadashtv.ui.activities.MainActivity;

public class ActivityContextListener implements OnContextAvailableListener {
    public final InjectableActivity activity;
    public ActivityContextListener(InjectableActivity activity){
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before injecting, so a later context callback on the same activity skips
        // injection.
        if(!activity.injected){
            activity.injected = true;
            ((MainActivityInjector)activity.generatedComponent()).inject((MainActivity)activity);
        }
    }
}
