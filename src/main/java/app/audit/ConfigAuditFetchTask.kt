/*
 * Starts uploading the next stored programming record unless viewModel.job is still running. The
 * record is put in viewModel.programedData, and a new job passes ConfigUploadTask's responses to
 * AuditUploadTask. On success, AuditUploadTask deletes the record and runs this task again, so
 * stored records upload one after another until the database returns null.
 */
package app.audit

import androidx.lifecycle.viewModelScope
import app.network.Resource
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData
import com.telmelin.mobile.installerapp.viewmodel.ConfigAuditCachingViewModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class ConfigAuditFetchTask(
    private val viewModel: ConfigAuditCachingViewModel
) {
    suspend fun run() {
        val data: ProgramedData? = viewModel.database.getProgramedData()
        if (data != null) {
            // A running job makes this let return Unit, not null, so the elvis block is skipped
            // and nothing starts; only a missing job reaches the run block.
            viewModel.job?.let {
                if (it.isCompleted) {
                    viewModel.programedData = data
                    viewModel.job = viewModel.viewModelScope.launch {
                        AuditUploadTask(
                            viewModel, flow<Resource<Any?>> {
                                ConfigUploadTask(viewModel, data).run(this)
                            }
                        ).run()
                    }
                }
            }?:
            run {
                viewModel.programedData = data
                viewModel.job = viewModel.viewModelScope.launch {
                    AuditUploadTask(
                        viewModel, flow<Resource<Any?>> {
                            ConfigUploadTask(viewModel, data).run(this)
                        }
                    ).run()
                }
            }
        }
    }
}
