/*
 * Declares the app's network calls for callers: device authentication, property listing, access
 * points, two audit submissions, three uploads and token refresh. Each method matches a
 * RetrofitApi method of the same name but takes no URL argument, so callers never pass an endpoint
 * address. All methods except refreshToken are suspend functions. refreshToken returns a plain
 * Retrofit Call, which TokenAuthenticator runs with execute() while OkHttp is handling a 401.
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

/**
 * Kotlin suspend functions as seen from Java. Each takes a Continuation and returns Object, which
 * is either the result or the coroutine-suspended marker. Results come wrapped in Resource rather
 * than as raw Retrofit responses.
 */
public interface ApiService {

    /**
     * Sends the device credentials. A failed login arrives as a Resource value rather than being
     * thrown through the continuation.
     */
    Object authenticateDevice(
            DeviceAuthRequest request,
            Continuation<? super Resource<DeviceAuthResponse>> continuation
    );

    Object getProperties(
            Continuation<? super Resource<PropertiesResponse>> continuation
    );

    Object getPropertyAccessPoints(
            String propertyId,
            Continuation<? super Resource<PropertyAccessPoints>> continuation
    );

    /**
     * Takes a prebuilt RequestBody, so the caller chooses the encoding and content type of the
     * audit payload.
     */
    Object submitProgrammingAudit(
            RequestBody request,
            Continuation<? super Resource<ProgrammingAuditResponse>> continuation
    );

    /**
     * Has the same signature as submitProgrammingAudit. Callers pick between the two; nothing in
     * the types tells them apart.
     */
    Object submitProgrammingAuditLegacy(
            RequestBody request,
            Continuation<? super Resource<ProgrammingAuditResponse>> continuation
    );

    /**
     * The result is the raw response body rather than a parsed model, so any reading or closing of
     * it is left to the receiver.
     */
    Object uploadLockProgram(
            LockProgramFileRequest request,
            Continuation<? super Resource<? extends ResponseBody>> continuation
    );

    Object uploadPropertyLayoutUnit(
            PropertyLayoutUnitRequest request,
            Continuation<? super Resource<? extends ResponseBody>> continuation
    );

    Object uploadSingleLockProgram(
            SingleLockProgramFileRequest request,
            Continuation<? super Resource<? extends ResponseBody>> continuation
    );

    /**
     * Not a suspend function, so it can be run blocking on the calling thread, as
     * TokenAuthenticator does.
     */
    Call<RefreshTokenResponse> refreshToken(
            RefreshTokenRequestModel request
    );
}
