package app.ui.properties;

import com.telmelin.mobile.installerapp.ui.properties.ChangePropertyFragment;

/**
 * Implemented by the object generatedComponent() returns; called at most once per fragment.
 */
public interface ChangePropertyInjector {
    void injectChangeProperty(ChangePropertyFragment changePropertyFragment);
}
