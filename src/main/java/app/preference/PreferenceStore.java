package app.preference;

import com.telmelin.mobile.installerapp.locksdk.model.auth.AuthStateResponse;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;

public interface PreferenceStore {
    /**
     * This may return null. Callers here treat a null state or a null token as no token.
     */
    AuthStateResponse getAuthState();

    Property getSelectedProperty();

    void saveAuthState(AuthStateResponse state);

    void clearSession();

    boolean isLoggedIn();

    boolean isOnboardingComplete();

    String getRefreshToken();

    void setSelectedProperty(Property property);

    void setDeviceToken(String token);

    void setBaseUrl(String url);

    void setNotificationsEnabled(boolean enabled);
}
