/*
 * Adds the bearer token and client-description headers to every request that passes through the
 * OkHttp chain. The token is read from the preference store on each call rather than cached, so a
 * token saved after a refresh is used from the next request on.
 */
package app.network;

import android.os.Build;

import com.telmelin.mobile.installerapp.locksdk.model.auth.AuthStateResponse;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthHeaderInterceptor implements Interceptor {
  public final ApiManager apiManager;

  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    Request.Builder builder = chain.request().newBuilder();
    // Read per request, so a token changed between two calls is seen by the second one.
    AuthStateResponse authState = apiManager.getPreference().getAuthState();
    String accessToken;
    // With no stored state or no token, the header becomes "Bearer " with an empty token, and the
    // request is still sent.
    if (authState == null || (accessToken = authState.accessToken) == null) {
      accessToken = "";
    }
    // header() replaces any earlier value of the same name. The request ID is a fresh UUID on
    // every call. TimeStamp is epoch milliseconds, which the UTC calendar does not shift.
    Request requestWithHeaders = builder
        .header("authorization", "Bearer" + ' ' + accessToken)
        .header("X-Client-Request-ID", UUID.randomUUID().toString())
        .header("TimeStamp", String.valueOf(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis()))
        .header("Platform", "Android")
        .header("AppVersion", "1.0")
        .header("DeviceModel", Build.MODEL)
        .header("OsVersion", String.valueOf(Build.VERSION.SDK_INT))
        .build();
    return chain.proceed(requestWithHeaders);
  }

  public AuthHeaderInterceptor(ApiManager apiManager) {
    this.apiManager = apiManager;
  }
}
