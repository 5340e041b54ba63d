/*
 * Abstract type for the per-activity component: it joins the activity injector with the entry
 * points for default view model factories and for building fragment components, and
 * ActivityComponentImpl extends it.
 */
package app.injection;

import app.base.ActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements ActivityInjector,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent, ActivityComponent { }

