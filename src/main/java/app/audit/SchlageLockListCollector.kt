/*
 * Relays each Resource from the given flow into propertyPageFlow with postValue; rapid posts may
 * merge, so observers can see only the latest.
 */
package app.audit

import app.network.Resource
import com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class SchlageLockListCollector(
        private val model: SchlageLocksViewModel,
        private val flow: Flow<Resource<Any?>>
) {
    suspend fun collect() {
        flow.collect { model.propertyPageFlow.postValue(it) }
    }
}
