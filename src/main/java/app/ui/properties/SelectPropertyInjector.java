package app.ui.properties;

import com.telmelin.mobile.installerapp.ui.properties.SelectPropertyFragment;

/**
 * Implemented by the object generatedComponent() returns; called at most once per fragment.
 */
public interface SelectPropertyInjector {
    void injectSelectProperty(SelectPropertyFragment selectPropertyFragment);
}
