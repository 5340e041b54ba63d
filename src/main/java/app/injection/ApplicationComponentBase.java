/*
 * Abstract type for the application-wide component, combining injection for the application and
 * the two broadcast receivers with access to the retained-component builder; InstallerAppComponent
 * implements it.
 */
package app.injection;

import app.receiver.BootCompletedReceiverInjector;
import app.receiver.DoorFileRemoveReceiverInjector;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ApplicationComponentBase implements InstallerAppInjector,
        BootCompletedReceiverInjector,
        DoorFileRemoveReceiverInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent { }

