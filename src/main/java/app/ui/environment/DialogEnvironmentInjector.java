package app.ui.environment;

import com.telmelin.mobile.installerapp.ui.environment.DialogEnvironment;

/**
 * Implemented by the object generatedComponent() returns; called at most once per fragment.
 */
public interface DialogEnvironmentInjector {
    void injectDialogEnvironment(DialogEnvironment dialogEnvironment);
}
