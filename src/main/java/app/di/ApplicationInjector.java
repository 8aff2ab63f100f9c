/*
 * Injects an MHApplication; BaseApplication.onCreate calls it before super.onCreate.
 */
package app.di;

import com.priribex.meserhadashtv.MHApplication;

public interface ApplicationInjector {
  public abstract void injectApplication(MHApplication application);
}
