package app.ui.privacy;

import com.telmelin.mobile.installerapp.ui.privacypolicy.PrivacyPolicyFragment;

/**
 * Implemented by the object generatedComponent() returns; called at most once per fragment.
 */
public interface PrivacyPolicyInjector {
    void injectPrivacyPolicy(PrivacyPolicyFragment privacyPolicyFragment);
}
