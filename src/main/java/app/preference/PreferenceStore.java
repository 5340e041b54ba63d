/*
 * Persists the session and app settings: auth state, selected property, environment type,
 * onboarding flag and single-property flag. The network layer reads the auth state and environment
 * type and writes refreshed tokens back through saveAuthState.
 */
package app.preference;

import com.telmelin.mobile.installerapp.locksdk.model.auth.AuthStateResponse;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;

public interface PreferenceStore {
    AuthStateResponse getAuthState();

    Property getSelectedProperty();

    void saveAuthState(AuthStateResponse state);

    void clearSession();

    boolean hasOnlySingleProperty();

    boolean isOnboardingComplete();

    String getEnvironmentType();

    void setSelectedProperty(Property property);

    void setEnvironmentType(String type);

    /**
     * Takes the auth state in string form, while saveAuthState takes the object.
     */
    void setAuthStateJson(String authState);

    void setHasOnlySingleProperty(boolean hasOnlySingleProperty);
}
