/*
 * Writes programmed lock data to the local database and starts ConfigAuditFetchTask over the
 * stored records; both run on viewModelScope, so pending work is cancelled when the ViewModel is
 * cleared.
 */
package com.telmelin.mobile.installerapp.viewmodel

import androidx.lifecycle.viewModelScope
import app.audit.ConfigAuditFetchTask
import app.database.LockProgramDao
import app.network.ApiService
import app.ui.base.BaseViewModel
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConfigAuditCachingViewModel(
    val api: ApiService, val database: LockProgramDao
) : BaseViewModel() {

    var programedData: ProgramedData? = null
    var job: Job? = null

    fun addConfigAuditCachingData(
        programedData: ProgramedData
    ) {
        // The insert runs asynchronously, so this returns before the row exists and a fetch()
        // called right after may not include it.
        viewModelScope.launch {
            database.insertProgramedData(programedData)

        }
    }

    /**
     * Uploads the stored config/audit records one by one (ConfigAuditFetchTask); each one is
     * deleted once its upload succeeds.
     */
    fun fetch() {
        viewModelScope.launch {
            ConfigAuditFetchTask(this@ConfigAuditCachingViewModel).run()
        }
    }


}
