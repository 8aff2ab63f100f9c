/*
 * Base of AppComponent, joining application injection with the entry points that build service and
 * activity-retained child components.
 */
package app.di;

public abstract class BaseServiceComponent
    implements ApplicationInjector, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, dagger.hilt.components.SingletonComponent {
}
