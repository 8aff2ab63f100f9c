package app.di;

import android.app.Application;

import com.priribex.meserhadashtv.MHApplication;

public abstract class BaseApplication extends Application
    implements d.a.c.b_2 {

  /**
   * The anonymous e_2 has no body of its own and is handed to the component manager when this
   * field is created.
   */
  public final d.a.b.d.e.d_2 componentManager = new d.a.b.d.e.d_2(
      new d.a.b.d.e.e_2() {});

  @Override public final Object a() {
    return componentManager.a();
  }

  /**
   * Injection runs before super.onCreate. The casts fail unless componentManager.a() is an
   * ApplicationInjector and this is an MHApplication.
   */
  @Override public void onCreate() {
    ((ApplicationInjector) componentManager.a()).injectApplication((MHApplication) this);
    super.onCreate();
  }
}
