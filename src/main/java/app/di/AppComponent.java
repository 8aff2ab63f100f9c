/*
 * Builds the app's dependency graph: an application-level component that hands out builders for
 * service and activity-retained child components, which in turn create activity and view-model
 * components. Every child keeps a reference to the AppComponent it came from. Children below the
 * retained level also keep a reference to their ActivityRetainedComponentImpl. The values supplied
 * are overlay layout params for NotificationsService, memoized per service component, a
 * RetainedLifecycleImpl per retained component, and a view-model factory whose maps are empty.
 * Injecting the application or MainActivity assigns nothing.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.view.ViewGroup;

import app.ui.overlay.OverlayLayoutParamsProvider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.priribex.meserhadashtv.MHApplication;
import com.priribex.meserhadashtv.notifications.NotificationsService;
import com.priribex.meserhadashtv.ui.activities.MainActivity;

import java.util.Map;
import java.util.Objects;

/** A generated Dagger component for the application scope and its child components. */
public final class AppComponent extends BaseServiceComponent {
  /**
   * Self-reference handed to each builder so that child components can reach the application
   * component.
   */
  public final AppComponent appComponent = this;

  /**
   * Wraps the application context; BaseApplication supplies it when it first creates this
   * component.
   */
  public final ApplicationContextModule applicationContextModule;

  public AppComponent(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
  }

  /**
   * Each call returns a new builder tied to this component.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilder(appComponent);
  }

  /**
   * Each call returns a new builder, and each build from it creates a separate retained component.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder(appComponent);
  }

  /**
   * Called from BaseApplication.onCreate before super.onCreate; it assigns no fields on the
   * application.
   */
  @Override
  public void injectApplication(MHApplication mHApplication) {
  }

  public static final class Builder {
    public ApplicationContextModule applicationContextModule;

    private Builder() {
    }
  }

  /**
   * Returned by retainedComponentBuilder; every build call creates a new
   * ActivityRetainedComponentImpl with its own lifecycle.
   */
  public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final AppComponent appComponent;

    public ActivityRetainedComponentBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      return this;
    }

    @Override
    public ActivityRetainedComponentImpl build() {
      return new ActivityRetainedComponentImpl(appComponent);
    }
  }

  public static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    /**
     * Set by service(); it stays null if build is called first, and it is passed to
     * ServiceComponentImpl as is.
     */
    public Service service;

    public final AppComponent appComponent;

    public ServiceComponentBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.service = service;
      return this;
    }

    @Override
    public ServiceComponentImpl build() {
      return new ServiceComponentImpl(appComponent, service);
    }
  }

  /**
   * Per-service component that owns the memoized layout params assigned by injectService.
   */
  public static final class ServiceComponentImpl extends BaseViewModelComponent {
    public final ServiceComponentImpl serviceComponentImpl = this;

    public final AppComponent appComponent;

    /**
     * After wrapping, every get on one component returns the same LayoutParams object, while a
     * second ServiceComponentImpl creates its own.
     */
    public Provider<ViewGroup.LayoutParams> layoutParamsProvider;

    public ServiceComponentImpl(AppComponent appComponent, Service service) {
      this.appComponent = appComponent;
      Provider provider = new SwitchingProvider<>(appComponent, this, 0);
      // Wrap the provider once so that it keeps a single instance.
      layoutParamsProvider = DoubleCheck.provider(provider);
    }

    @Override
    public void injectService(NotificationsService notificationsService) {
      // Repeated injections through the same component, including injections of two services,
      // receive the same LayoutParams instance.
      notificationsService.layoutParams = layoutParamsProvider.get();
    }

    /**
     * Each get builds new overlay params through
     * OverlayLayoutParamsProvider.createOverlayLayoutParams; the cast to T is unchecked, so this
     * provider fits only where LayoutParams is expected.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public SwitchingProvider(AppComponent appComponent,
          ServiceComponentImpl serviceComponentImpl, int id) {
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        return (T) OverlayLayoutParamsProvider.createOverlayLayoutParams();
      }
    }
  }

  /**
   * Hilt's activity-retained level: it creates activity component builders and holds one lifecycle
   * object shared by the activities built from it.
   */
  public static final class ActivityRetainedComponentImpl extends BaseActivityRetainedComponent {
    public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    public final AppComponent appComponent;

    /**
     * Raw Provider wrapped by DoubleCheck, so getActivityRetainedLifecycle returns the same
     * RetainedLifecycleImpl every time for this component.
     */
    public Provider lifecycleProvider;

    public ActivityRetainedComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
      Provider provider = new LifecycleProvider<>(appComponent, this, 0);
      // Wrap the provider once so that it keeps a single instance.
      lifecycleProvider = DoubleCheck.provider(provider);
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call yields a new builder that shares this retained component and so the same
      // lifecycle.
      return new ActivityComponentBuilder(appComponent, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // A ClassCastException is thrown here if the provider returns anything that is not an
      // ActivityRetainedLifecycle.
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    /**
     * Creates a new RetainedLifecycleImpl on every get; the memoizing wrapper in the constructor
     * makes it one per component.
     */
    public static final class LifecycleProvider<T> implements Provider<T> {
      public LifecycleProvider(AppComponent appComponent,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        return (T) new RetainedLifecycleImpl();
      }
    }
  }

  /**
   * Exposes no view models: both maps are empty, so no view-model key resolves through this
   * component.
   */
  public static final class ViewModelComponentImpl extends BaseFragmentComponent {
    public ViewModelComponentImpl(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandle) {
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.of();
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }
  }

  /**
   * Per-activity component; each call to getHiltInternalFactoryFactory builds its factory from a
   * new ViewModelComponentBuilder.
   */
  public static final class ActivityComponentImpl extends BaseActivityComponent {
    public final AppComponent appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ActivityComponentImpl(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activity) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // An empty key map is passed along with the builder.
      Map<Class<?>, Boolean> keys = ImmutableMap.of();
      ViewModelComponentBuilder viewModelComponentBuilder =
          new ViewModelComponentBuilder(appComponent, activityRetainedComponentImpl);
      // The factory receives the builder rather than a built component, so a
      // ViewModelComponentImpl is created only when the builder is used.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, viewModelComponentBuilder);
    }

    /**
     * Called for MainActivity; it assigns no fields.
     */
    @Override
    public void inject(MainActivity mainActivity) {
    }
  }

  /**
   * savedStateHandle should be set before build; otherwise null is passed to
   * ViewModelComponentImpl.
   */
  public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;

    public final AppComponent appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ViewModelComponentBuilder(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      return this;
    }

    @Override
    public ViewModelComponentImpl build() {
      return new ViewModelComponentImpl(appComponent, activityRetainedComponentImpl, savedStateHandle);
    }
  }

  /**
   * activity should be given before build; ActivityComponentImpl receives it as is, or null if it
   * was never set.
   */
  public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public Activity activity;

    public final AppComponent appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ActivityComponentBuilder(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = activity;
      return this;
    }

    @Override
    public ActivityComponentImpl build() {
      return new ActivityComponentImpl(appComponent, activityRetainedComponentImpl, activity);
    }
  }
}
