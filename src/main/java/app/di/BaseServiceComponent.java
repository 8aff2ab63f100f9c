package app.di;

/**
 * Superclass of AppComponent itself, which supplies injectApplication and the child builder
 * methods.
 */
public abstract class BaseServiceComponent
    implements ApplicationInjector, d.a.b.d.e.c_2.a, d.a.b.d.e.f_2.a, d.a.c.a {
}
