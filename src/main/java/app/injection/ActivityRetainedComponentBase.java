package app.injection;

import i.a.a.b.a;

/**
 * Retained-activity component type, implemented by ActivityRetainedComponentImpl inside
 * InstallerAppComponent.
 */
public abstract class ActivityRetainedComponentBase implements a,
        i.a.a.c.c.a.a_2,
        i.a.a.c.c.b.d_2,
        i.a.b.a { }
