package app.injection;

import app.receiver.BootCompletedReceiverInjector;
import app.receiver.DoorFileRemoveReceiverInjector;

/**
 * Application-wide component type, with injection for the app and both broadcast receivers.
 */
public abstract class ApplicationComponentBase implements InstallerAppInjector,
        BootCompletedReceiverInjector,
        DoorFileRemoveReceiverInjector,
        i.a.a.c.c.b.b_2,
        i.a.b.a { }
