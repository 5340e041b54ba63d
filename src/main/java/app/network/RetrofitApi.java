/*
 * Retrofit interface that maps each network call to an HTTP request. The POST methods have no path
 * in their annotation and take the full address through @Url. The two GET methods use relative
 * paths that Retrofit resolves against the client's base URL. The suspend methods return
 * Response<T>, so non-2xx statuses arrive as responses whose isSuccessful() is false rather than
 * as exceptions.
 */
package app.network;

import com.telmelin.mobile.installerapp.data.models.auth.DeviceAuthResponse;
import com.telmelin.mobile.installerapp.data.network.RefreshTokenRequestModel;
import com.telmelin.mobile.installerapp.data.network.RefreshTokenResponse;
import com.telmelin.mobile.installerapp.locksdk.model.auth.DeviceAuthRequest;
import com.telmelin.mobile.installerapp.locksdk.model.lock.PropertyAccessPoints;
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgrammingAuditResponse;
import com.telmelin.mobile.installerapp.locksdk.model.properties.PropertiesResponse;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgramFileRequest;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayoutUnitRequest;
import com.telmelin.mobile.installerapp.locksdk.model.units.SingleLockProgramFileRequest;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface RetrofitApi {
  @POST
  Object authenticateDevice(
    @Url String url,
    @Body DeviceAuthRequest request,
    Continuation<? super Response<DeviceAuthResponse>> continuation
  );

  /**
   * Relative path, resolved against the base URL configured on the Retrofit instance.
   */
  @GET("v1/properties")
  Object getProperties(
    Continuation<? super Response<PropertiesResponse>> continuation
  );

  /**
   * propertyId is substituted into the path, and Retrofit URL-encodes it by default.
   */
  @GET("v1/properties/{propertyId}/access/points")
  Object getPropertyAccessPoints(
    @Path("propertyId") String propertyId,
    Continuation<? super Response<PropertyAccessPoints>> continuation
  );

  @POST
  Object submitProgrammingAudit(
    @Url String url,
    @Body RequestBody request,
    Continuation<? super Response<ProgrammingAuditResponse>> continuation
  );

  @POST
  Object submitProgrammingAuditLegacy(
    @Url String url,
    @Body RequestBody request,
    Continuation<? super Response<ProgrammingAuditResponse>> continuation
  );

  /**
   * Response<ResponseBody> leaves the body unparsed. The same holds for the two upload methods
   * below.
   */
  @POST
  Object uploadLockProgram(
    @Url String url,
    @Body LockProgramFileRequest request,
    Continuation<? super Response<ResponseBody>> continuation
  );

  @POST
  Object uploadPropertyLayoutUnit(
    @Url String url,
    @Body PropertyLayoutUnitRequest request,
    Continuation<? super Response<ResponseBody>> continuation
  );

  @POST
  Object uploadSingleLockProgram(
    @Url String url,
    @Body SingleLockProgramFileRequest request,
    Continuation<? super Response<ResponseBody>> continuation
  );

  /**
   * Returns a Call rather than suspending. TokenAuthenticator calls execute() on it synchronously,
   * from inside OkHttp's authenticator.
   */
  @POST
  Call<RefreshTokenResponse> refreshToken(
    @Url String url,
    @Body RefreshTokenRequestModel request
  );
}
