package app.audit

import app.network.Resource
import com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class LockAuthTokenCollector(
        private val model: SchlageLocksViewModel,
        private val flow: Flow<Resource<Any?>>
) {
    suspend fun collect() {
        // Each emitted Resource replaces locksFlow, so only the latest state is kept.
        flow.collect { model.locksFlow.value = it }
    }
}
