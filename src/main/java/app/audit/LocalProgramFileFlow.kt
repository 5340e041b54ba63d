/*
 * Looks up the stored lock program named after the lock's display name and emits it to the
 * collector as a single success.
 */
package app.audit

import app.network.Resource
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel
import kotlinx.coroutines.flow.FlowCollector

class LocalProgramFileFlow(
    private val viewModel: UnitsViewModel,
    private val lock: SchlageLock
) {

    suspend fun emitTo(collector: FlowCollector<Resource<Any?>>) {

        // A null display name is looked up as an empty string.
        val program =
            viewModel.database.getLockProgramByName(
                lock.displayName ?: ""
            )

        collector.emit(Resource.Success(program))
    }
}
