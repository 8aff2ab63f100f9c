package app.locale;

import android.os.Bundle;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

public abstract class InjectableActivity extends LocaleBaseActivity implements d.a.c.b_2 {

    /**
     * volatile so the double-checked creation in a() publishes a fully built manager to other
     * threads.
     */
    public volatile d.a.b.d.e.a componentManager;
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
    public final Object a() {
        if (componentManager == null){
            synchronized (componentLock){
                // Checked again under the lock so two threads cannot both create a manager.
                if (componentManager == null){
                    componentManager = new d.a.b.d.e.a(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();

        d.a.b.d.d.b_2 viewModelFactory = d.a.a.a(this, d.a.b.d.d.a.class).a();
        Objects.requireNonNull(viewModelFactory);
        // Extras are null when the activity has no intent.
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;

        // Falls back to a saved-state factory only if the superclass returns none.
        if (defaultFactory == null) {
            defaultFactory = new SavedStateViewModelFactory(viewModelFactory.a, this, extras);
        }

        return new d.a.b.d.d.c_2(this, extras, viewModelFactory.b, defaultFactory,
                viewModelFactory.c);
    }
}
