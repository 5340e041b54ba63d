package app.network

/**
 * Resource class to handle different API call events
 */
sealed class Resource<out T> {
    /**
     * class to handle empty response
     */
    object Empty : NoNetwork()

    /**
     * class to handle API success response
     */
    data class Success<out T>(val data: T, var message: String? = null) : Resource<T>()

    /**
     * class to handle API onloading response
     */
    data class Loading(val data: Boolean = false) : Resource<Nothing>()

    /**
     * class to handle API Server error response
     */
    data class ServerError(val errorMessage: String) : Error(errorMessage)

    /**
     * class to handle API Unauthorized error response
     */
    data class UnauthorizedAccess(val errorMessage: String) : Unauthorized(errorMessage)

    /**
     * No network: Empty is the one the API calls give.
     */
    abstract class NoNetwork : Resource<Nothing>()

    /**
     * An error with its message, and the item it is about where there is one. ServerError and
     * Unauthorized are errors too.
     */
    open class Error(val message: String, val data: Any? = null) : Resource<Nothing>()

    /**
     * 401 or 403: UnauthorizedAccess is the one the API calls give.
     */
    open class Unauthorized(message: String) : Error(message)

    /**
     * An unexpected failure; the screens answer it with the crash dialog.
     */
    object Crash : Resource<Nothing>()

}
