/*
 * Mirrors the database's lock count stream into the view model's counter, suspending while the
 * stream keeps emitting.
 */
package app.audit

import com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel
import kotlinx.coroutines.flow.collect

class LockDownloadedFileCountCollector(private val model: SchlageLocksViewModel) {
    suspend fun collect() {
        model.database.observeLockCount().collect { model.counter.value = it }
    }
}
