/*
 * Wraps a Retrofit interface behind ApiService and turns each call into a Resource for device
 * authentication, programming audits, property layout and lock program uploads, and property
 * lookups. Six of the suspend methods build an absolute URL from the environment endpoint, which
 * is read from PreferenceStore on every call. They then call the lazily built RetrofitApi and map
 * status codes and exceptions in one shared pattern. The OkHttp client and Retrofit instance are
 * built once, on first use, and the base URL is fixed at that moment. refreshToken returns an
 * unexecuted Call against the auth server URL instead of a Resource.
 */
package app.network

import app.preference.PreferenceStore
import com.squareup.moshi.Moshi
import com.telmelin.mobile.installerapp.data.models.auth.DeviceAuthResponse
import com.telmelin.mobile.installerapp.data.network.RefreshTokenRequestModel
import com.telmelin.mobile.installerapp.data.network.RefreshTokenResponse
import com.telmelin.mobile.installerapp.locksdk.model.auth.DeviceAuthRequest
import com.telmelin.mobile.installerapp.locksdk.model.lock.PropertyAccessPoints
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgrammingAuditResponse
import com.telmelin.mobile.installerapp.locksdk.model.properties.PropertiesResponse
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgramFileRequest
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayoutUnitRequest
import com.telmelin.mobile.installerapp.locksdk.model.units.SingleLockProgramFileRequest
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import common.getServerAuthUrl
import common.getServerBaseUrl
import common.getServerEndpoint
import retrofit2.converter.moshi.MoshiConverterFactory
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * The preference store is the only constructor state, and all network objects hang off apiLazy.
 * Making an ApiManager therefore opens no connection and builds no client until the first request.
 */
class ApiManager(
    val preference: PreferenceStore
) : ApiService {

    override suspend fun authenticateDevice(authRequest: DeviceAuthRequest): Resource<DeviceAuthResponse> {
        return try {

            // The endpoint is looked up per call, so a changed environment affects these URLs at
            // once, unlike the base URL captured in apiLazy.
            val endpoint = preference.getEnvironmentType().getServerEndpoint()
            val path = "access2/lock/token"
            val url = "$endpoint$path"

            // This first touch of apiService builds the client if no earlier call has done so.
            val result = apiService.authenticateDevice(url, authRequest)
            // The range is inclusive. A 201 or even a 300 falls through to body parsing, while 302
            // or 418 reach the else branch and become ServerError.
            if (result.code() !in 200..300) {
                // This early return skips the body check below, so an error response's body is
                // never read.
                return when (result.code()) {
                    // The OkHttp authenticator sees 401s before this code does. A 401 here is one
                    // it declined to retry, or whose retry failed again.
                    401, 403 -> Resource.UnauthorizedAccess("You are unauthorized to access the requested resource.")
                    404 -> Resource.ServerError("We could not find the resource you requested. Please refer to the documentation for the list of resources.")
                    400 -> Resource.ServerError("Invalid syntax for this request was provided.")
                    500 -> Resource.ServerError("Unexpected internal server error.")
                    else -> Resource.ServerError("Unexpected internal server error.")
                }
            }
            // Retrofit leaves body() null for 204 and 205 replies, so a successful 204 still ends
            // up as the unknown-error ServerError.
            val data = result.body()
            if (data != null) {
                Resource.Success(data)
            } else {
                Resource.ServerError("The application has encountered an unknown error.")
            }
        } catch (e: Exception) {
            // The catch covers Retrofit and OkHttp I/O failures as well as Moshi parse errors
            // thrown while converting the body.
            e.printStackTrace()

            // Only a failed host lookup maps to Empty. A 60-second timeout or a malformed JSON
            // body becomes the generic ServerError, so callers cannot tell those apart from a 500.
            when (e) {
                is UnknownHostException -> Resource.Empty
                else -> Resource.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * The RequestBody is sent as the caller built it, including its media type. Only the reply is
     * parsed, as ProgrammingAuditResponse through the Moshi converter.
     */
    override suspend fun submitProgrammingAudit(
        body: RequestBody
    ): Resource<ProgrammingAuditResponse> {
        return try {
            val endpoint = preference.getEnvironmentType().getServerEndpoint()
            val path = "access/locks/uploadprogramresults"
            val url = "$endpoint$path"

            // A reply that parses into an object whose fields are all missing still counts as
            // Success, since only a null body is rejected.
            val result = apiService.submitProgrammingAudit(url, body)
            if (result.code() !in 200..300) {
                return when (result.code()) {
                    401, 403 -> Resource.UnauthorizedAccess("You are unauthorized to access the requested resource.")
                    404 -> Resource.ServerError("We could not find the resource you requested. Please refer to the documentation for the list of resources.")
                    400 -> Resource.ServerError("Invalid syntax for this request was provided.")
                    500 -> Resource.ServerError("Unexpected internal server error.")
                    else -> Resource.ServerError("Unexpected internal server error.")
                }
            }
            val data = result.body()
            if (data != null) {
                Resource.Success(data)
            } else {
                Resource.ServerError("The application has encountered an unknown error.")
            }
        } catch (e: Exception) {
            e.printStackTrace()

            when (e) {
                is UnknownHostException -> Resource.Empty
                else -> Resource.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Takes and returns the same types as submitProgrammingAudit, so callers can swap the two
     * without other changes.
     */
    override suspend fun submitProgrammingAuditLegacy(
        body: RequestBody
    ): Resource<ProgrammingAuditResponse> {
        return try {
            val endpoint = preference.getEnvironmentType().getServerEndpoint()
            val path =  "access/locks/uploadaudits"
            val url = "$endpoint$path"

            // This uses the legacy submit method against the uploadaudits path.
            // submitProgrammingAudit posts to uploadprogramresults instead.
            val result = apiService.submitProgrammingAuditLegacy(url, body)
            // Status mapping matches the non-legacy call, so a Resource alone does not show which
            // audit path produced it.
            if (result.code() !in 200..300) {
                return when (result.code()) {
                    401, 403 -> Resource.UnauthorizedAccess("You are unauthorized to access the requested resource.")
                    404 -> Resource.ServerError("We could not find the resource you requested. Please refer to the documentation for the list of resources.")
                    400 -> Resource.ServerError("Invalid syntax for this request was provided.")
                    500 -> Resource.ServerError("Unexpected internal server error.")
                    else -> Resource.ServerError("Unexpected internal server error.")
                }
            }
            val data = result.body()
            if (data != null) {
                Resource.Success(data)
            } else {
                Resource.ServerError("The application has encountered an unknown error.")
            }
        } catch (e: Exception) {
            e.printStackTrace()

            when (e) {
                is UnknownHostException -> Resource.Empty
                else -> Resource.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Unlike the URL-building methods, no endpoint is read here. The service method gets only the
     * id, which is passed through unchecked, so an empty id is sent as is.
     */
    override suspend fun getPropertyAccessPoints(propertyId: String): Resource<PropertyAccessPoints> {
        return try {
            val result = apiService.getPropertyAccessPoints(propertyId)
            if (result.code() !in 200..300) {
                return when (result.code()) {
                    401, 403 -> Resource.UnauthorizedAccess("You are unauthorized to access the requested resource.")
                    404 -> Resource.ServerError("We could not find the resource you requested. Please refer to the documentation for the list of resources.")
                    400 -> Resource.ServerError("Invalid syntax for this request was provided.")
                    500 -> Resource.ServerError("Unexpected internal server error.")
                    else -> Resource.ServerError("Unexpected internal server error.")
                }
            }
            val data = result.body()
            if (data != null) {
                // Passes the body through the named data parameter, the same value as in the
                // positional calls above.
                Resource.Success(data = data)
            } else {
                Resource.ServerError("The application has encountered an unknown error.")
            }
        } catch (e: Exception) {
            e.printStackTrace()

            when (e) {
                is UnknownHostException -> Resource.Empty
                else -> Resource.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Returns the raw ResponseBody unread. The caller owns it and must consume or close it to
     * release the underlying connection.
     */
    override suspend fun uploadPropertyLayoutUnit(
        request: PropertyLayoutUnitRequest
    ): Resource<ResponseBody> {
        return try {
            val environmentType = preference.getEnvironmentType()
            val serverEndpoint = environmentType.getServerEndpoint()

            val uploadApiEndpoint = "access/propertylayout"
            // Plain concatenation, so the endpoint must end with a slash for the joined URL to be
            // well formed.
            val url = serverEndpoint + uploadApiEndpoint

            val response = apiService.uploadPropertyLayoutUnit(url, request)
            if (response.code() !in 200..300) {
                return when (response.code()) {
                    401, 403 -> Resource.UnauthorizedAccess("You are unauthorized to access the requested resource.")
                    404 -> Resource.ServerError("We could not find the resource you requested. Please refer to the documentation for the list of resources.")
                    400 -> Resource.ServerError("Invalid syntax for this request was provided.")
                    500 -> Resource.ServerError("Unexpected internal server error.")
                    else -> Resource.ServerError("Unexpected internal server error.")
                }
            }
            val data = response.body()
            if (data != null) {
                Resource.Success(data)
            } else {
                Resource.ServerError("The application has encountered an unknown error.")
            }
        } catch (e: Exception) {
            e.printStackTrace()

            when (e) {
                is UnknownHostException -> Resource.Empty
                else -> Resource.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Despite the upload name, the reply is handed back as a ResponseBody for the caller to read
     * and close.
     */
    override suspend fun uploadLockProgram(
        request: LockProgramFileRequest
    ): Resource<ResponseBody> {
        return try {
            val environmentType = preference.getEnvironmentType()
            val serverEndpoint = environmentType.getServerEndpoint()

            val uploadApiEndpoint = "access/units/getlockprogramfiles"
            val url = serverEndpoint + uploadApiEndpoint

            // Any change to the path must also be made in uploadSingleLockProgram, which posts to
            // the same URL.
            val response = apiService.uploadLockProgram(url, request)
            if (response.code() !in 200..300) {
                return when (response.code()) {
                    401, 403 -> Resource.UnauthorizedAccess("You are unauthorized to access the requested resource.")
                    404 -> Resource.ServerError("We could not find the resource you requested. Please refer to the documentation for the list of resources.")
                    400 -> Resource.ServerError("Invalid syntax for this request was provided.")
                    500 -> Resource.ServerError("Unexpected internal server error.")
                    else -> Resource.ServerError("Unexpected internal server error.")
                }
            }
            val data = response.body()
            if (data != null) {
                Resource.Success(data)
            } else {
                Resource.ServerError("The application has encountered an unknown error.")
            }
        } catch (e: Exception) {
            e.printStackTrace()

            when (e) {
                is UnknownHostException -> Resource.Empty
                else -> Resource.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * This uses the same path as uploadLockProgram but sends a single-lock request through a
     * separate service method.
     */
    override suspend fun uploadSingleLockProgram(
        request: SingleLockProgramFileRequest
    ): Resource<ResponseBody> {
        // Error mapping and Empty handling are the same as in uploadLockProgram, so both
        // lock-program calls report failures alike.
        return try {
            val environmentType = preference.getEnvironmentType()
            val serverEndpoint = environmentType.getServerEndpoint()

            val uploadApiEndpoint = "access/units/getlockprogramfiles"
            val url = serverEndpoint + uploadApiEndpoint

            val response = apiService.uploadSingleLockProgram(url, request)
            if (response.code() !in 200..300) {
                return when (response.code()) {
                    401, 403 -> Resource.UnauthorizedAccess("You are unauthorized to access the requested resource.")
                    404 -> Resource.ServerError("We could not find the resource you requested. Please refer to the documentation for the list of resources.")
                    400 -> Resource.ServerError("Invalid syntax for this request was provided.")
                    500 -> Resource.ServerError("Unexpected internal server error.")
                    else -> Resource.ServerError("Unexpected internal server error.")
                }
            }
            val data = response.body()
            if (data != null) {
                Resource.Success(data)
            } else {
                Resource.ServerError("The application has encountered an unknown error.")
            }
        } catch (e: Exception) {
            e.printStackTrace()

            when (e) {
                is UnknownHostException -> Resource.Empty
                else -> Resource.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Takes no arguments and builds no URL, so the request address comes from RetrofitApi and the
     * base URL fixed when the client was built.
     */
    override suspend fun getProperties(): Resource<PropertiesResponse> {
        return try {
            val result = apiService.getProperties()
            if (result.code() !in 200..300) {
                return when (result.code()) {
                    401, 403 -> Resource.UnauthorizedAccess("You are unauthorized to access the requested resource.")
                    404 -> Resource.ServerError("We could not find the resource you requested. Please refer to the documentation for the list of resources.")
                    400 -> Resource.ServerError("Invalid syntax for this request was provided.")
                    500 -> Resource.ServerError("Unexpected internal server error.")
                    else -> Resource.ServerError("Unexpected internal server error.")
                }
            }
            val data = result.body()
            if (data != null) {
                Resource.Success(data = data)
            } else {
                Resource.ServerError("The application has encountered an unknown error.")
            }
        } catch (e: Exception) {
            e.printStackTrace()

            when (e) {
                is UnknownHostException -> Resource.Empty
                else -> Resource.ServerError("Unexpected internal server error.")
            }
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build a single client.
     * Deferring the build also means this manager is fully constructed before it is handed to the
     * authenticator and interceptor.
     */
    private val apiLazy: Lazy<RetrofitApi> = lazy {

        // The authenticator is built with this manager and the preference store. OkHttp invokes it
        // on each 401 and retries the request it returns.
        val authenticator = TokenAuthenticator(
            this,
            preference
        )

        // The call timeout spans the whole call, including any retry the authenticator triggers. A
        // refresh plus a retried request must therefore finish within 60 seconds together.
        val httpClientBuilder: OkHttpClient.Builder = OkHttpClient
            .Builder()
            .authenticator(authenticator)
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)

        // As an application interceptor it runs once per call on the original request. A retry
        // request returned by the authenticator does not pass through it again.
        httpClientBuilder.addInterceptor(AuthHeaderInterceptor(this))
        // The base URL is chosen once from the stored value. A name with no settings of its own
        // gets PROD's, and a later preference change has no effect until a new
        // ApiManager is made.
        val retrofit = Retrofit
            .Builder()
            .baseUrl(
                // Base URL depends on the configured environment type
                preference.getEnvironmentType().getServerBaseUrl()
            )
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder().build()
                )
            )
            .client(httpClientBuilder.build())
            .build()
        // retrofit.create returns a proxy whose methods perform the HTTP work. It becomes the
        // single RetrofitApi instance every method above uses.
        return@lazy retrofit.create(RetrofitApi::class.java)
    }

    /**
     * Every read goes through apiLazy.value, so nothing outside the lazy block builds a second
     * client.
     */
    private val apiService: RetrofitApi get() = apiLazy.value

    /**
     * This is not suspend and does not run the request. The caller must call execute or enqueue on
     * the returned Call, which goes through the same client, authenticator and interceptor as
     * every other request.
     */
    override fun refreshToken(
        refreshTokenRequestModel: RefreshTokenRequestModel
    ): Call<RefreshTokenResponse> {
        // The auth server URL is read per call from the current environment, separate from both
        // the base URL and the endpoint used elsewhere.
        return apiService.refreshToken(
            preference.getEnvironmentType().getServerAuthUrl() + "oauth/token",
            refreshTokenRequestModel
        )
    }

}
