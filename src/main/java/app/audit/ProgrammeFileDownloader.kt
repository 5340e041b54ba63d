/*
 * Forwards each Resource from a download flow to the units view model's downloadResult LiveData,
 * using postValue so the flow may run off the main thread.
 */
package app.audit

import app.network.Resource
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class ProgrammeFileDownloader(
        private val model: UnitsViewModel,
        private val flow: Flow<Resource<Any?>>
) {
    suspend fun downloadProgrammeFile() {
        // An exception ends collection quietly; no error value is posted, so observers keep the
        // last result.
        try {
            flow.collect { model.downloadResult.postValue(it) }
        } catch (ex: Exception) {
            // download failures are ignored
        }
    }
}
