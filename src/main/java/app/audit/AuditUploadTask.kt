package app.audit

import androidx.lifecycle.viewModelScope
import app.network.Resource
import com.telmelin.mobile.installerapp.viewmodel.ConfigAuditCachingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AuditUploadTask(
    private val viewModel: ConfigAuditCachingViewModel,
    private val flow: Flow<Resource<String?>>
) {
    suspend fun run() {
        flow.collect(AuditUploadCollector())
    }

    inner class AuditUploadCollector : FlowCollector<Resource<String?>> {

        override suspend fun emit(value: Resource<String?>) {
            // Only a Success deletes; any other result leaves the record stored and stops the
            // chain.
            if(value !is Resource.Success) {
                return
            }
            viewModel.programedData?.let { programedData ->
                programedData.localDbId?.let { toLong ->
                    viewModel.database.deleteLockProgramById(toLong.toInt())
                }
            }
            // Cleared first, then a new coroutine looks for the next stored record.
            viewModel.programedData = null
            viewModel.viewModelScope.launch {
                ConfigAuditFetchTask(viewModel).run()
            }
        }

    }
}
