/*
 * Gives the Firebase messaging service a Hilt component and injects it once at creation.
 * generatedComponent builds a single ServiceComponentManager under componentLock. onCreate uses
 * that component to inject the concrete NotificationsService before the Firebase base class
 * starts.
 */
package app.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.priribex.meserhadashtv.notifications.NotificationsService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager {
    /**
     * Volatile so that a manager assigned inside the lock is seen fully built by threads that skip
     * the lock at the first null check.
     */
    public volatile ServiceComponentManager component;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager with double-checked locking.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new ServiceComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag stops a second onCreate on the same instance from injecting again, and the cast
        // below requires the running subclass to be a NotificationsService.
        if (!this.injected) {
            this.injected = true;
            ((NotificationsServiceInjector) generatedComponent()).injectService((NotificationsService) this);
        }
        super.onCreate();
    }
}
