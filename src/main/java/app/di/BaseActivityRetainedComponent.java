package app.di;

/**
 * Superclass of AppComponent.ActivityRetainedComponentImpl, which supplies its a and b methods.
 */
public abstract class BaseActivityRetainedComponent implements d.a.b.c.a,
    d.a.b.d.e.a.a_2, d.a.b.d.e.c_2.c_3, d.a.c.a {
}
