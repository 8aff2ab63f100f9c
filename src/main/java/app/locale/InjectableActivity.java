/*
 * Base activity that connects Hilt injection to its subclasses. The constructor registers an
 * ActivityContextListener, which injects through generatedComponent() on first context
 * availability. generatedComponent() creates a single ActivityComponentManager lazily and reuses
 * it on every later call. View model creation is routed through Hilt's activity factory.
 */
package app.locale;

import android.os.Bundle;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableActivity extends LocaleBaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * volatile so the double-checked creation in generatedComponent() publishes a fully built manager to other
     * threads.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Guards only the first creation of componentManager; later calls read the volatile field
     * without locking.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        // Injects the activity once its context becomes available
        this.addOnContextAvailableListener(new ActivityContextListener(this));
    }

    /**
     * Lazily creates the component manager and returns its component.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null){
            synchronized (componentLock){
                // Re-checked under the lock so two threads that both pass the outer check still
                // create only one manager.
                if (componentManager == null){
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();

        DefaultViewModelFactories.InternalFactoryFactory viewModelFactory = EntryPoints.get(this, DefaultViewModelFactories.ActivityEntryPoint.class).getHiltInternalFactoryFactory();
        Objects.requireNonNull(viewModelFactory);
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;

        // Only when the superclass supplies no factory is one built from the application, this
        // activity as saved-state owner, and the intent extras, which are null without an intent.
        if (defaultFactory == null) {
            defaultFactory = new SavedStateViewModelFactory(getApplication(), this, extras);
        }

        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }
}
