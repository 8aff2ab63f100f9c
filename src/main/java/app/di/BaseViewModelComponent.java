/*
 * Base of ServiceComponentImpl, adding NotificationsService injection to Hilt's service component.
 */
package app.di;

import app.notifications.NotificationsServiceInjector;

public abstract class BaseViewModelComponent
    implements NotificationsServiceInjector, dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ServiceComponent {
}
