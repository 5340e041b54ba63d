/*
 * Loads the stored property layouts, updates their downloaded flags through the view model, and
 * emits them as one success.
 */
package app.audit

import app.network.Resource
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel
import kotlinx.coroutines.flow.FlowCollector

class PropertyLayoutFlow(
    private val viewModel: UnitsViewModel
) {

    suspend fun emitTo(collector: FlowCollector<Resource<Any?>>) {

        val propertyLayouts =
            viewModel.database.getPropertyLayouts()

        // With no layouts nothing is emitted, so the flow completes empty.
        if (propertyLayouts.isEmpty()) return

        viewModel.updateIsFileDownloaded(propertyLayouts)

        collector.emit(Resource.Success(propertyLayouts))
    }
}
