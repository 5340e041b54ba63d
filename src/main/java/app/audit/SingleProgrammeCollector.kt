/*
 * Forwards every resource from the flow, of any type, to the view model's download result.
 */
package app.audit

import app.network.Resource
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class SingleProgrammeCollector(

    private val viewModel: UnitsViewModel,
    private val flow: Flow<Resource<Any?>>

) {

    suspend fun collect() {

        // Resources posted before an exception remain posted; the ones after it are lost.
        try {

            flow.collect { resource ->

                viewModel.downloadResult.postValue(resource)
            }

        } catch (e: Exception) {
            // Failures while collecting are ignored
        }
    }
}
