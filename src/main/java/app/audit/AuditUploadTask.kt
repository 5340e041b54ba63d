package app.audit

import androidx.lifecycle.viewModelScope
import app.network.Resource
import com.telmelin.mobile.installerapp.viewmodel.ConfigAuditCachingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AuditUploadTask(
    private val viewModel: ConfigAuditCachingViewModel,
    private val flow: Flow<Resource<Any?>>
) {
    suspend fun run() {
        val collector = AuditUploadCollector()
        flow.collect { collector.emit(it) }
    }

    inner class AuditUploadCollector : FlowCollector<Resource<Any?>> {

        override suspend fun emit(value: Resource<Any?>) {
            // Only a Success deletes; any other result leaves the record stored and stops the
            // chain.
            if(value !is Resource.Success) {
                return
            }
            viewModel.programedData?.let { programedData ->
                programedData.localDbId?.let { localDbId ->
                    viewModel.database.deleteProgramedDataById(localDbId)
                }
            }
            // Cleared first, then a new coroutine looks for the next stored record.
            // It waits for this upload's job to end: a running job makes the fetch start nothing.
            viewModel.programedData = null
            val current = viewModel.job
            viewModel.viewModelScope.launch {
                current?.join()
                ConfigAuditFetchTask(viewModel).run()
            }
        }

    }
}
