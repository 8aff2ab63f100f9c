/*
 * Base of ActivityComponentImpl, combining MainActivity injection with Hilt's activity component
 * and view-model entry point.
 */
package app.di;

import app.locale.MainActivityInjector;

public abstract class BaseActivityComponent implements MainActivityInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ActivityComponent {
}
