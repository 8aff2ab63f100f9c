package app.locale;

import com.priribex.meserhadashtv.ui.activities.MainActivity;

/**
 * ActivityContextListener casts the result of generatedComponent() to this type before injecting.
 */
public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
