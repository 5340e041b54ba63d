package app.network;

import com.telmelin.mobile.installerapp.data.network.RefreshTokenRequestModel;
import com.telmelin.mobile.installerapp.data.network.RefreshTokenResponse;
import com.telmelin.mobile.installerapp.locksdk.model.auth.AuthStateResponse;

import app.preference.PreferenceStore;

import common.Extensions;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * OkHttp calls this on an authentication challenge. The request returned here is sent in place of
 * the failed one.
 */
public final class TokenAuthenticator implements Authenticator {
  public final ApiService api;

  public final PreferenceStore preference;

  @Override
  public synchronized Request authenticate(Route route, Response response) throws IOException {
    // The token is refreshed once per request: a retry that is refused again is given up, and its
    // 401 goes back to the caller.
    if (response.priorResponse() != null) {
      return null;
    }
    AuthStateResponse authState;
    RefreshTokenRequestModel request = new RefreshTokenRequestModel(
        Extensions.findClientId(preference.getEnvironmentType()),
        "refresh_token",
        (authState = preference.getAuthState()) != null ? authState.refreshToken : null
    );

    // This is a blocking call on the thread handling the failed response.
    retrofit2.Response<RefreshTokenResponse> tokenResponse = api.refreshToken(request).execute();
    // On failure, the stored state is left as it was and the request is given up, so its 401 goes
    // back to the caller.
    if (tokenResponse.isSuccessful()) {
      AuthStateResponse existingState = preference.getAuthState();
      // With no stored state there is nothing to update, so the new tokens are not kept.
      if (existingState != null) {
        RefreshTokenResponse body = tokenResponse.body();
        existingState.accessToken = body != null ? body.accessToken : null;
        existingState.refreshToken = body != null ? body.refreshToken : null;
        preference.saveAuthState(existingState);
      }
    } else {
      return null;
    }
    Request oldRequest = response.request();
    // The state is read back after saving, so the retry uses the same token the interceptor sends
    // next.
    AuthStateResponse currentState = preference.getAuthState();
    String accessToken;
    if (currentState == null || (accessToken = currentState.accessToken) == null) {
      accessToken = "";
    }
    Request requestWithHeaders = oldRequest.newBuilder()
        .header("authorization", "Bearer" + ' ' + accessToken)
        .build();
    return requestWithHeaders;

  }

  public TokenAuthenticator(ApiService api, PreferenceStore preference) {
    this.api = api;
    this.preference = preference;
  }
}
