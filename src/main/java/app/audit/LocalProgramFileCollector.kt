/*
 * Collects a flow of resources and assigns each one, cast to a success, to the view model's
 * offline result.
 */
package app.audit

import app.network.Resource
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class LocalProgramFileCollector(
    private val viewModel: UnitsViewModel,
    private val flow: Flow<Resource<Any?>>
) {

    suspend fun collect() {
        // Each resource must be a Success; any other type fails the cast and throws out of
        // collect.
        flow.collect { resource ->

            val success = resource as Resource.Success<*>

            viewModel.offlineResult.value = success
        }
    }
}
