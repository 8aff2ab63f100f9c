/*
 * Base of ViewModelComponentImpl, exposing the view-model maps that Hilt's factory reads.
 */
package app.di;

public abstract class BaseFragmentComponent
    implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ViewModelComponent {
}
