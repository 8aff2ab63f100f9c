package app.di;

import app.locale.MainActivityInjector;

/**
 * Superclass of AppComponent.ActivityComponentImpl, which supplies inject(MainActivity).
 */
public abstract class BaseActivityComponent implements MainActivityInjector, d.a.b.d.d.a,
    d.a.c.a {
}
