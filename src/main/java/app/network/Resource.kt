package app.network

/**
 * Resource class to handle different API call events
 */
sealed class Resource<out T> {
    /**
     * class to handle empty response
     */
    object Empty : Resource<Nothing>()

    /**
     * class to handle API success response
     */
    data class Success<out T>(val data: T, var message: String? = null) : Resource<T>()

    /**
     * class to handle API onloading response
     */
    data class Loading(val isRefresh: Boolean = false) : Resource<Nothing>()

    /**
     * class to handle API Server error response
     */
    data class ServerError(val errorMessage: String) : Resource<Nothing>()

    /**
     * class to handle API Unauthorized error response
     */
    data class UnauthorizedAccess(val errorMessage: String) : Resource<Nothing>()

}
