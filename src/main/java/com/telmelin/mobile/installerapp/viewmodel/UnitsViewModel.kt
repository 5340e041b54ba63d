/*
 * Serves the units screen: it loads the property layouts, tracks which units are selected,
 * downloads and stores lock programs, and uploads programming audits. Each operation builds a cold
 * flow of Resource states and collects it in viewModelScope into one of the MutableLiveData fields
 * the UI observes. Helper flows from app.audit receive this view model and emit into the flow
 * being collected. saveOnlineProgramming stores the program held in downloadResult, and
 * loadLocalProgramFile waits for that insert before reading.
 */
package com.telmelin.mobile.installerapp.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayoutUnitRequest
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyUnit
import app.alarm.AlarmScheduler
import app.audit.LocalProgramFileCollector
import app.audit.LocalProgramFileFlow
import app.audit.ProgrammeDownloadFlow
import app.audit.ProgrammeFileDownloader
import app.audit.PropertyLayoutFlow
import app.audit.SingleProgrammeCollector
import app.audit.SingleProgrammeDownloadFlow
import app.database.LockProgramDao
import app.network.ApiService
import app.network.Resource
import app.preference.PreferenceStore
import app.ui.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * The dependencies are public vals, so anything holding the view model can reach them, including
 * the helper flows that are passed this@UnitsViewModel.
 */
class UnitsViewModel(
    val api: ApiService,
    val preference: PreferenceStore,
    val database: LockProgramDao,
    val alarmUtil: AlarmScheduler,

    ) : BaseViewModel() {

    /**
     * Holds the most recent launch of fetchLockProgram, uploadProgramingData or
     * downloadProgrammeFiles; each call overwrites it without cancelling the earlier job.
     */
    @JvmField
    var job: Job? = null

    /** The insert started by saveOnlineProgramming; loadLocalProgramFile waits for it. */
    private var saveJob: Job? = null

    /**
     * Keys are adapter positions and values are lists that isUnitSelected searches;
     * downloadProgrammeFiles flattens all the values into one list, and onScreenResumed and reset
     * empty the map.
     */
    @JvmField
    val selectedUnits: HashMap<Int, ArrayList<Int>> = HashMap()

    val unitsState = MutableLiveData<Resource<Any?>?>()
    val resetState = MutableLiveData<Resource<Any?>?>()

    @JvmField
    val downloadResult = MutableLiveData<Resource<Any?>?>()
    @JvmField
    val fileResult = MutableLiveData<Resource<Any?>?>()

    @JvmField
    val syncResult = MutableLiveData<Resource<Any?>?>()

    /** The cached program of the connected lock (LocalProgramFileFlow). */
    @JvmField
    val offlineResult = MutableLiveData<Resource<Any?>?>()

    /**
     * Parse lock programs using Moshi
     */
    fun parseLockPrograms(jsonString: String): ArrayList<LockProgram> {
        // Any exception yields an empty list, including a missing "lock_programs" key, where
        // optJSONArray gives null and the length call throws.
        return try {
            val lockProgramList = ArrayList<LockProgram>()
            val moshi = Moshi.Builder().build()
            val adapter: JsonAdapter<LockProgram> =
                moshi.adapter(LockProgram::class.java)

            val jsonObject = JSONObject(jsonString)
            val lockProgramsArray = jsonObject.optJSONArray("lock_programs")

            for (i in 0 until lockProgramsArray.length()) {
                val programJson = lockProgramsArray.getJSONObject(i)
                // Ensure it has required fields before parsing
                if (programJson.has("lock_id")) {
                    // Entries without "lock_id", and entries Moshi maps to null, are dropped; for
                    // example, three entries with one lacking lock_id give two programs.
                    adapter.fromJson(programJson.toString())?.let {
                        lockProgramList.add(it)
                    }
                }
            }

            lockProgramList
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Downloads the program of one lock into downloadResult: Loading, then the first program
     * (stored too when loadToCache) or the failed response.
     */
    @JvmOverloads
    fun fetchLockProgram(schlageLock: SchlageLock, forceRefresh: Boolean = false, loadToCache: Boolean = false) {
        job = viewModelScope.launch {
            // The flow is cold, so SingleProgrammeDownloadFlow runs only when
            // SingleProgrammeCollector collects it, inside this job.
            SingleProgrammeCollector(this@UnitsViewModel, flow {
                SingleProgrammeDownloadFlow(this@UnitsViewModel, forceRefresh, schlageLock, loadToCache).emitTo(this)
            }).collect()
        }
    }

    /**
     * @param isRefresh passed to the loading state
     */
    fun loadUnits(isRefresh: Boolean) {
        val flowPropertyLayout = flow<Resource<Any?>> {
            // Loading is always emitted first, carrying isRefresh so the UI can tell a
            // pull-to-refresh from a first load.
            emit(Resource.Loading(isRefresh))
            // Get Data from Database first
            // Cached rows are emitted first, so observers can get Success twice: cached, then
            // fresh.
            PropertyLayoutFlow(this@UnitsViewModel).emitTo(this)

            // Get Data from API
            val segment = preference.getSelectedProperty()?.segment.orEmpty()
            // With no selected property the segment is the empty string, not null.
            val request = PropertyLayoutUnitRequest(0, segment)

            // On success with a null body the old rows are kept and re-read; otherwise the cache
            // is deleted and then refilled from the response.
            when (val response = api.uploadPropertyLayoutUnit(request)) {
                is Resource.Success -> {
                    (response.data as ResponseBody?)?.let { responseBody ->
                        database.deletePropertyLayouts()

                        // string() consumes the body, so it is read only once here.
                        val jsonString = responseBody.string()
                        val layouts = parsePropertyLayouts(jsonString)

                        database.insertPropertyLayouts(layouts)
                    }
                    // The emitted list is read back from the database rather than taken from the
                    // parsed list, so it matches what is stored.
                    val layouts = database.getPropertyLayouts()
                    // Download flags are set before the emit, so observers get layouts that are
                    // already marked.
                    updateIsFileDownloaded(layouts)
                    emit(Resource.Success(layouts))
                    return@flow
                }

                else -> {
                    // Any non-success resource is passed through as it is, after the cached
                    // Success that may already have been delivered.
                    emit(response)
                    return@flow
                }
            }
        }

        viewModelScope.launch {
            flowPropertyLayout.collect {
                // setValue needs the main thread, which viewModelScope uses by default.
                unitsState.setValue(it)
            }
        }
    }

    /**
     * For UI to highlight which file is downloaded
     *
     */
    suspend fun updateIsFileDownloaded(layouts: List<PropertyLayout>) {
        // Flags are written onto the given objects in place; layouts with null units are skipped.
        layouts.forEach { propertyLayout ->
            val units = propertyLayout.units ?: return@forEach
            for (unit in units) {
                unit.locks?.forEach {
                    // A lock counts as downloaded when at least one stored program has its trimmed
                    // lockId.
                    val count = database.countByLockId(it.lockId.trim())
                    it.isDownloaded = count > 0
                }
                // A unit is downloaded unless some lock is not; null or empty locks give true. Two
                // locks with only one stored give false.
                unit.isDownloaded = !(unit.locks?.any { it.isDownloaded == false }
                    ?: false)
            }
        }
    }

    /**
     * Parse JSON response into PropertyLayout objects
     */
    private fun parsePropertyLayouts(jsonString: String): ArrayList<PropertyLayout> {
        // A missing "layout" or "units" object causes a null dereference, which is caught, so the
        // result is an empty list.
        return try {
            val layoutList = ArrayList<PropertyLayout>()
            val moshi = Moshi.Builder().build()
            val adapter: JsonAdapter<PropertyUnit> = moshi.adapter(
                PropertyUnit::class.java
            )

            val jsonObject = JSONObject(jsonString)
            val layoutObject = jsonObject.optJSONObject("layout")

            val keys = layoutObject.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                val layoutJson = layoutObject.optJSONObject(key)

                val typeChar = layoutJson.optString("type_char")
                // Layouts whose type_char is "V" are left out entirely.
                if (typeChar == "V") {
                    continue
                }

                val unitsObject = layoutJson.optJSONObject("units")

                // Build units list for this layout
                val unitsList = ArrayList<PropertyUnit>()
                val unitKeys = unitsObject.keys()

                while (unitKeys.hasNext()) {
                    val unitKey = unitKeys.next()
                    // A missing unit value falls back to "{}", which parses to a unit with no
                    // fields.
                    val unitJson = unitsObject.optString(unitKey, "{}")
                    val unit=  JSONObject(unitJson)

                    val typeCharUnit = unit.optString("type_char")

                    // Skip if invalid
                    if (typeCharUnit == "V") {
                        continue
                    }

                    val propertyUnit = adapter.fromJson(unitJson)
                    propertyUnit?.let { unitsList.add(it) }
                }
                // Units are sorted by name within each layout, and layouts are sorted by name
                // after the loop.
                if (unitsList.size > 1) {
                    unitsList.sortBy { it.name }
                }
                layoutList.add(
                    PropertyLayout(
                        null, layoutJson.optInt("id", 0),
                        layoutJson.optString("name", ""),
                        layoutJson.optString("type", ""),
                        unitsList
                    )
                )
            }

            if (layoutList.size > 1) {
                layoutList.sortBy { it.name }
            }
            layoutList
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    fun sendAudit(auditData: JSONObject) {
        val flowUploadProgramingData = flow<Resource<Any?>> {
            emit(Resource.Loading())
            // The audit is sent as a UTF-8 JSON request body.
            val response = api.submitProgrammingAudit(auditData.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
            emit(response)
        }

        viewModelScope.launch {
            flowUploadProgramingData.collect {
                // postValue can merge values posted in quick succession, so observers may miss
                // Loading and see only the response.
                syncResult.postValue(it)
            }
        }
    }

    fun isUnitSelected(adapterPos: Int, layoutPos: Int): Boolean {
        // Returns false when the adapter position has no entry.
        return selectedUnits.get(adapterPos)?.contains(layoutPos) ?: false
    }

    fun onScreenResumed() {
        selectedUnits.clear()
        resetState.setValue(null)
    }

    /**
     * downloadResult, fileResult and resetState are left as they are here.
     */
    override fun reset() {
        // Clears the selection, the layouts and the sync result.
        selectedUnits.clear()
        unitsState.setValue(null)
        syncResult.setValue(null)
    }

    /**
     * Uploads the programming data (createConfigJson) into fileResult: Loading, then the result.
     * Like a cached record without an audit (ConfigUploadTask), it goes to the legacy upload.
     */
    fun uploadProgramingData(programingData: JSONObject) {
        job = viewModelScope.launch {
            flow<Resource<Any?>> {
                emit(Resource.Loading())
                // Same JSON body format as sendAudit, but sent to the legacy endpoint and reported
                // in fileResult.
                emit(api.submitProgrammingAuditLegacy(programingData.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())))
            }.collect { fileResult.postValue(it) }
        }
    }

    /**
     * Reads the stored program of the lock into offlineResult, after any pending save.
     */
    fun loadLocalProgramFile(lock: SchlageLock) {
        viewModelScope.launch {
            // Joining the pending insert means a program saved just before this call is found;
            // with no save pending, the read starts at once.
            saveJob?.join()
            LocalProgramFileCollector(this@UnitsViewModel, flow {
                LocalProgramFileFlow(this@UnitsViewModel, lock).emitTo(this)
            }).collect()
        }
    }

    /**
     * Stores the program that fetchLockProgram downloaded, so loadLocalProgramFile finds it.
     */
    fun saveOnlineProgramming() {
        // Returns without saving unless downloadResult holds a Success whose data is a
        // LockProgram.
        val program = (downloadResult.value as? Resource.Success<*>)?.data as? LockProgram ?: return
        // Each call replaces saveJob, so only the latest insert is awaited by
        // loadLocalProgramFile.
        saveJob = viewModelScope.launch {
            database.insertLockPrograms(listOf(program))
        }
    }

    /**
     * The sync result has been handled: clear it so it is not delivered again.
     */
    fun finishProgramming() {
        // Assigning value is setValue, so this must run on the main thread.
        syncResult.value = null
    }

    /**
     * Downloads the program files of the selected units into downloadResult; the programs are
     * stored and their removal scheduled (ProgrammeDownloadFlow).
     */
    @JvmOverloads
    fun downloadProgrammeFiles(forceRefresh: Boolean = false) {
        // The selection is copied at call time, so changes made while the download runs do not
        // alter it.
        val unitIds = ArrayList(selectedUnits.values.flatten())
        job = viewModelScope.launch {
            ProgrammeFileDownloader(this@UnitsViewModel, flow {
                ProgrammeDownloadFlow(this@UnitsViewModel, forceRefresh, unitIds).emitTo(this)
            }).downloadProgrammeFile()
        }
    }
}
