package app.injection;

/**
 * Base of ViewModelComponentImpl, which maps view model names to providers.
 */
public abstract class ViewModelComponentBase implements i.a.a.c.b.d_2.b,
        i.a.b.a { }
