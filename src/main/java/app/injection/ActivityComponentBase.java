package app.injection;

import app.base.ActivityInjector;
import i.a.a.c.b.a;

/**
 * Per-activity component type; ActivityComponentImpl inside InstallerAppComponent implements it.
 */
public abstract class ActivityComponentBase implements ActivityInjector,
        a,
        i.a.a.c.c.e.a,
        i.a.b.a { }
