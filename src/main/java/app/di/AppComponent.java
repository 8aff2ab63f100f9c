package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.view.ViewGroup;

import app.ui.overlay.OverlayLayoutParamsProvider;

import b.q.c0;
import b.q.i0;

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
   * Self reference that is passed to each child builder and component.
   */
  public final AppComponent appComponent = this;

  public final d.a.b.d.f.a containerManager;

  public AppComponent(d.a.b.d.f.a containerManager) {
    this.containerManager = containerManager;
  }

  @Override
  public d.a.b.d.c.c_2 a() {
    // Every call creates a new builder that points back to this component.
    return new ServiceComponentBuilder(appComponent);
  }

  @Override
  public d.a.b.d.c.b_2 c() {
    return new ActivityRetainedComponentBuilder(appComponent);
  }

  @Override
  public void injectApplication(MHApplication mHApplication) {
  }

  /**
   * The private constructor means only code inside AppComponent can create a Builder.
   */
  public static final class Builder {
    public d.a.b.d.f.a containerManager;

    private Builder() {
    }
  }

  public static final class ActivityRetainedComponentBuilder implements d.a.b.d.c.b_2 {
    public final AppComponent appComponent;

    public ActivityRetainedComponentBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }
  }

  public static final class ServiceComponentBuilder implements d.a.b.d.c.c_2 {
    public Service service;

    public final AppComponent appComponent;

    public ServiceComponentBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }
  }

  public static final class ServiceComponentImpl extends BaseViewModelComponent {
    public final ServiceComponentImpl serviceComponentImpl = this;

    public final AppComponent appComponent;

    public e.a.a<ViewGroup.LayoutParams> layoutParamsProvider;

    public ServiceComponentImpl(AppComponent appComponent, Service service) {
      this.appComponent = appComponent;
      // The id 0 has no effect, because SwitchingProvider ignores all of its constructor
      // arguments.
      e.a.a provider = new SwitchingProvider<>(appComponent, this, 0);
      Object uninitialized = d.b.a.c;
      // Wrap the provider once so that it keeps a single instance.
      layoutParamsProvider = !(provider instanceof d.b.a) ? new d.b.a(provider) : provider;
    }

    @Override
    public void injectService(NotificationsService notificationsService) {
      // Reads from layoutParamsProvider, which the constructor sets before this can be called.
      notificationsService.layoutParams = layoutParamsProvider.get();
    }

    /**
     * Every get call, whatever the id, goes to
     * OverlayLayoutParamsProvider.createOverlayLayoutParams.
     */
    public static final class SwitchingProvider<T> implements e.a.a<T> {
      public SwitchingProvider(AppComponent appComponent,
          ServiceComponentImpl serviceComponentImpl, int id) {
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // This unchecked cast holds only while T is ViewGroup.LayoutParams, the type used for
        // layoutParamsProvider.
        return (T) OverlayLayoutParamsProvider.createOverlayLayoutParams();
      }
    }
  }

  public static final class ActivityRetainedComponentImpl extends BaseActivityRetainedComponent {
    public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    public final AppComponent appComponent;

    public e.a.a lifecycleProvider;

    public ActivityRetainedComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
      // LifecycleProvider also ignores its arguments, so the id 0 has no effect.
      e.a.a provider = new LifecycleProvider<>(appComponent, this, 0);
      Object uninitialized = d.b.a.c;
      // Wrap the provider once so that it keeps a single instance.
      lifecycleProvider = !(provider instanceof d.b.a) ? new d.b.a(provider) : provider;
    }

    @Override
    public d.a.b.d.c.a a() {
      return new ActivityComponentBuilder(appComponent, activityRetainedComponentImpl);
    }

    @Override
    public d.a.b.a b() {
      // A ClassCastException is thrown here if the provider returns anything that is not a
      // d.a.b.a.
      return (d.a.b.a) lifecycleProvider.get();
    }

    public static final class LifecycleProvider<T> implements e.a.a<T> {
      public LifecycleProvider(AppComponent appComponent,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // A new object is created on each call, and the wrapper set in the constructor sits in
        // front of it.
        return (T) new d.a.b.d.e.c_2.d_2();
      }
    }
  }

  public static final class ViewModelComponentImpl extends BaseFragmentComponent {
    public ViewModelComponentImpl(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, c0 savedStateHandle) {
    }

    @Override
    public Map<String, e.a.a<i0>> a() {
      // Always an empty map, so this component offers no view model providers.
      return ImmutableMap.of();
    }
  }

  public static final class ActivityComponentImpl extends BaseActivityComponent {
    public final AppComponent appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ActivityComponentImpl(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activity) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public d.a.b.d.d.b_2 a() {
      Application application = d.a.b.d.a.a(appComponent.containerManager.a);
      // If the application is null, this throws NullPointerException with the message shown.
      Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
      // An empty key set is passed along with the application and the builder.
      ImmutableSet<String> keys = ImmutableSet.of();
      ViewModelComponentBuilder viewModelComponentBuilder =
          new ViewModelComponentBuilder(appComponent, activityRetainedComponentImpl);
      return new d.a.b.d.d.b_2(application, keys, viewModelComponentBuilder);
    }

    @Override
    public void inject(MainActivity mainActivity) {
    }
  }

  public static final class ViewModelComponentBuilder implements d.a.b.d.c.d_2 {
    public c0 savedStateHandle;

    public final AppComponent appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ViewModelComponentBuilder(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }
  }

  public static final class ActivityComponentBuilder implements d.a.b.d.c.a {
    public Activity activity;

    public final AppComponent appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public ActivityComponentBuilder(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }
  }
}
