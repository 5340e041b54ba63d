/*
 * Loads the access points of the selected property into the view model's device list and emits
 * Loading, carrying the refresh flag, followed by the API result. Each loaded device gets the
 * current gatewayDetails as its credentials.
 */
package app.audit

import app.network.Resource
import com.telmelin.mobile.installerapp.locksdk.model.lock.PropertyAccessPoints
import com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel
import kotlinx.coroutines.flow.FlowCollector

class PropertyAccessPointsLoader(
        private val viewModel: SchlageLocksViewModel,
        private val refresh: Boolean
) {
    suspend fun load(collector: FlowCollector<Resource<Any?>>) {
        collector.emit(Resource.Loading(refresh))
        val siteId = viewModel.preferences.getSelectedProperty()?.segment ?: ""
        val result = viewModel.lockApi.getPropertyAccessPoints(siteId)
        if (result is Resource.Success) {
            // The list is cleared only on success; if data or accessPoints is null it stays empty.
            viewModel.devices.clear()
            (result.data as PropertyAccessPoints?)?.accessPoints?.apply {
                viewModel.devices.addAll(this)
                // Each device holds the gatewayDetails current at this moment. Later reassignment is not
                // propagated.
                viewModel.devices.forEach { it.credentials = viewModel.gatewayDetails }
            }
        }
        // The result is emitted whether or not it succeeded, after the list has been updated.
        collector.emit(result)
    }
}
