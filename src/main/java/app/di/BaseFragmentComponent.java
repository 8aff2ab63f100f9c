package app.di;

/**
 * Superclass of AppComponent.ViewModelComponentImpl, which supplies the empty provider map.
 */
public abstract class BaseFragmentComponent
    implements d.a.b.d.d.c_2.b_2, d.a.c.a {
}
