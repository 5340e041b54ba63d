/*
 * Exchanges the user's unlock credentials for a device token from the lock API and reports
 * progress to a collector as Resource states. It emits Loading, builds a request from the selected
 * property segment and hex forms of the device UID, user UID and temp key, then calls
 * authenticateDevice. On a success carrying a token it stores the decoded credentials in the view
 * model's gatewayDetails before re-emitting the result; other outcomes go on unchanged.
 */
package app.audit

import android.util.Base64
import app.ble.discovery.toHex
import app.network.Resource
import app.unlock.model.DeviceUnlockCredentials
import app.unlock.model.UserUnlockCredentials
import com.telmelin.mobile.installerapp.data.models.auth.DeviceAuthResponse
import com.telmelin.mobile.installerapp.locksdk.model.auth.DeviceAuthRequest
import com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel
import kotlinx.coroutines.flow.FlowCollector

class LockAuthTokenFlowJob(
        private val viewModel: SchlageLocksViewModel,
        private val credentials: UserUnlockCredentials
) {
    suspend fun run(collector: FlowCollector<Resource<Any?>>) {
        collector.emit(Resource.Loading())
        // With no property selected the request carries an empty propertyId.
        val siteId = viewModel.preferences.getSelectedProperty()?.segment ?: ""
        val payload =
                DeviceAuthRequest(
                        propertyId = siteId,
                        deviceId = credentials.deviceUID.toHex(),
                        userUid = credentials.userUID.toHex(),
                        tempKey = credentials.tempKey.toHex()
                )
        val authResult = viewModel.lockApi.authenticateDevice(payload)
        if (authResult is Resource.Success) {
            // A success with null data is forwarded unchanged and leaves gatewayDetails untouched.
            val authResponse = authResult.data as DeviceAuthResponse?
            if (authResponse != null) {
                val token = authResponse.token
                if (token == null) {
                    // A success without a token becomes a server error and returns early, so
                    // gatewayDetails keeps its previous value.
                    collector.emit(Resource.ServerError("1"))
                    return
                }
                // The token arrives Base64-encoded, and gatewayDetails is set before the success is
                // emitted.
                viewModel.gatewayDetails =
                        DeviceUnlockCredentials(
                                Base64.decode(token, Base64.DEFAULT),
                                credentials.deviceUID,
                                credentials.tempKey
                        )
                collector.emit(authResult)
            } else {
                collector.emit(authResult)
            }
        } else {
            // Errors and any other non-success result reach the collector exactly as the API
            // returned them.
            collector.emit(authResult)
        }
    }
}
