package app.di;

import android.app.Application;

import com.priribex.meserhadashtv.MHApplication;

public abstract class BaseApplication extends Application
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * The supplier creates the AppComponent the first time the component manager is asked for it.
   */
  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(
      new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override public Object get() {
          return new AppComponent(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this));
        }
      });

  @Override public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  /**
   * Injection runs before super.onCreate. The casts fail unless componentManager.generatedComponent() is an
   * ApplicationInjector and this is an MHApplication.
   */
  @Override public void onCreate() {
    ((ApplicationInjector) componentManager.generatedComponent()).injectApplication((MHApplication) this);
    super.onCreate();
  }
}
