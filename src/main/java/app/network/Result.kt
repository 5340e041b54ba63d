package app.network

import app.ble.error.BleError

/**
 * Only Success carries data; both error cases hold a BleError, and the objects fit any Result
 * type.
 */
sealed class Result<out T> {

    // Success class status  with its data
    data class Success<out T>(val data: T) : Result<T>()

    // Error class status  with its error
    data class ErrorDisconnected(val error: BleError) : Result<Nothing>()

    // Error class status  with its error
    data class Error(val error: BleError) : Result<Nothing>()

    // Loading class status
    object Loading : Result<Nothing>()

    // Connected class status
    object Connected : Result<Nothing>()

    // Empty class status
    object Empty : Result<Nothing>()

    // Idle class status
    object Idle : Result<Nothing>()
}
