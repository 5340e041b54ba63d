/*
 * Scans for nearby locks over Bluetooth LE, lists them, and lets the user search, sort, filter,
 * connect to one or move to the download screens. onCreate builds the list adapter and starts a
 * scan at once. startScan runs the permission and radio checks, starts the LE scanner and posts a
 * timed stop. Each value of bleViewModel.scanResults moves the screen between scanning, results,
 * error and idle states. The observer then sets scanResults back to null, so each value is handled
 * only once. The filter screen returns its choices as a fragment result, which is applied to the
 * adapter together with the current search text.
 */
package com.telmelin.mobile.installerapp.ui.lock

import android.Manifest
import android.bluetooth.le.ScanSettings
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import com.telmelin.mobile.InstallerApp.R
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel
import com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel
import app.network.Result
import app.ui.binding.FragmentLockDiscoveryBinding
import app.ble.discovery.StopDiscoveryRunnable
import app.ble.error.AccessCoarseLocationException
import app.ble.error.AccessFineLocationException
import app.ble.error.BleError
import app.ble.error.BleErrorType
import app.ble.error.RadioOffException
import app.log.BleLogger
import app.events.BleEvent
import app.unlock.model.LockCollection
import app.lock.ui.LockDiscoveryHiltBase
import app.lock.ui.filter.LockFilterMode as FilterParam
import app.lock.ui.filter.LockListAdapter
import app.ui.click.DebouncedClickListener

class LockDiscoveryFragment : LockDiscoveryHiltBase<FragmentLockDiscoveryBinding>() {

    /**
     * Scoped to the activity, so the selected device and scan results outlive this fragment while
     * the user moves to the connecting and detail screens and back.
     */
    val bleViewModel: BLEPeripheralViewModel by activityViewModels()
    private val schlageLocksViewModel: SchlageLocksViewModel by activityViewModels()

    /**
     * Assigned in onCreate; initViews, the observers and the click handlers all read it, so
     * touching it before onCreate would throw.
     */
    private lateinit var programmingLockAdapter: LockListAdapter

    /**
     * Kept as one instance so startScan can detach and reattach the same watcher around clearing
     * the search box.
     */
    private val searchTextWatcher = SearchTextWatcher()

    /**
     * One debounced listener serves the buttons here and is also given to the adapter, so row taps
     * (cvLocks) arrive in the same handler.
     */
    private val clickListener = ActionClickListener()

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentLockDiscoveryBinding {
        return FragmentLockDiscoveryBinding.inflate(inflater, parent, false)
    }

    override fun setupListeners() {
        // The back button gets the fragment itself as listener rather than clickListener, so it is
        // not debounced.
        binding?.header?.backButton?.setOnClickListener(this)
        binding?.btnScanLock?.setOnClickListener(clickListener)
        binding?.btnDownload?.setOnClickListener(clickListener)
        binding?.btnRemoveDownloadedFile?.setOnClickListener(clickListener)
        binding?.btnFilter?.setOnClickListener(clickListener)
        binding?.etSearch?.addTextChangedListener(searchTextWatcher)
    }

    override fun observeData() {
        // A null count is ignored; the remove button is shown only for a positive count, so 0
        // hides it and 3 shows it.
        schlageLocksViewModel.counter.observe(viewLifecycleOwner) { count ->
            if (count != null) {
                binding?.btnRemoveDownloadedFile?.isVisible = count > 0
            }
        }

        // Both keys must be present; a bundle missing either one leaves the adapter unchanged.
        setFragmentResultListener("key_filter_data") { _, bundle ->
            if (bundle.containsKey("arg_sort_type") && bundle.containsKey("arg_status_type")) {
                val sortBy: FilterParam =
                    bundle.getSerializable("arg_sort_type") as FilterParam
                val statusBy: FilterParam =
                    bundle.getSerializable("arg_status_type") as FilterParam

                programmingLockAdapter.apply {
                    // The search text is trimmed here, so "  Front " filters as "Front"; an absent
                    // field filters with "".
                    val lockName = binding?.etSearch?.text?.toString()?.trim() ?: ""
                    sortMode = sortBy
                    statusFilter = statusBy
                    filter.filter(lockName)
                }
                // The keys are removed after use, so the same bundle cannot apply the choices
                // twice.
                bundle.remove("arg_sort_type")
                bundle.remove("arg_status_type")
            }
        }


        // The result content is not read; any non-null status only refreshes the label from
        // whichever device is selected at that moment.
        bleViewModel.commandStatus.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                val selectedDevice = bleViewModel.selectedDevice
                if (selectedDevice != null) {
                    binding?.tvLockStatus?.text = resources.getString(
                        R.string.label_lock_connected_, selectedDevice.displayName ?: ""
                    )
                } else {
                    binding?.tvLockStatus?.text =
                        getString(R.string.label_no_lock_connected)
                }
            }
        }

        bleViewModel.scanResults.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                when (result) {
                    is Result.Loading -> {
                        // Loading disables the scan button, shows the progress bar, hides the
                        // empty view, and enables filter and search only if items are already
                        // listed.
                        setScanInProgress(true)
                        if (binding?.pbPropertyAccessPoints?.isVisible == false) {
                            binding?.pbPropertyAccessPoints?.isVisible = true
                        }
                        setLoadingVisible(false)
                        updateControlsEnabled()
                    }

                    is Result.Success<*> -> {
                        (result.data as Collection<SchlageLock>?)?.toMutableList()?.let { newLocks ->
                            programmingLockAdapter.apply {
                                newLocks.forEach { newLock ->
                                    val existingLock =
                                        locks.find { it?.displayName == newLock.displayName }

                                    if (existingLock != null) {
                                        existingLock.apply {
                                            signalStrength = newLock.signalStrength
                                            bluetoothDevice = newLock.bluetoothDevice
                                        }
                                    } else {
                                        allItems.add(newLock)
                                        locks.add(newLock)
                                        // NameWise sorts alphabetically by displayName;
                                        // DistanceWise sorts ascending by signalStrength as an
                                        // Int, so -80 comes before -50 and null strengths come
                                        // first; any other mode keeps arrival order.
                                        when (sortMode) {
                                            FilterParam.NameWise -> {
                                                locks.sortBy { it?.displayName }

                                            }

                                            FilterParam.DistanceWise -> {
                                                locks.sortBy { it?.signalStrength?.toInt() }

                                            }

                                            else -> {
                                            }
                                        }
                                        notifyDataSetChanged()

                                    }
                                }

                            }
                        }

                        // The progress bar is hidden only once at least one item is listed, so it
                        // stays up through a scan that has found nothing yet.
                        if (programmingLockAdapter.items.isNotEmpty()) {
                            if (binding?.pbPropertyAccessPoints?.isVisible == true) {
                                binding?.pbPropertyAccessPoints?.isVisible = false
                            }
                        }
                    }

                    is Result.Error -> {
                        // On error the controls are re-enabled, and the empty view is shown only
                        // when no lock was listed before the failure.
                        setScanInProgress(false)
                        binding?.pbPropertyAccessPoints?.isVisible = false
                        updateControlsEnabled()
                        setLoadingVisible(programmingLockAdapter.items.isEmpty())
                    }

                    is Result.Idle -> {
                        // Idle ends a scan like Error does, and also resets the toolbar scroll
                        // behaviour to match whether any locks were found.
                        setScanInProgress(false)
                        binding?.pbPropertyAccessPoints?.isVisible = false
                        updateControlsEnabled()
                        applyScrollFlags(programmingLockAdapter.items.isNotEmpty())
                        setLoadingVisible(programmingLockAdapter.items.isEmpty())
                    }

                    else -> {
                    }
                }
                // Reset result
                bleViewModel.scanResults.value = null
            }
        }
    }

    override fun initViews() {
        binding?.header?.titleText?.text = getString(R.string.label_program_lock)
        // Depends on onCreate having already built programmingLockAdapter.
        binding?.rvLocks?.adapter = programmingLockAdapter
        // Runs once, after the first layout gives the app bar its real height. The empty view's
        // top margin is set to that height, so a 200px app bar yields a 200px margin. The listener
        // then removes itself.
        binding?.appbar?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val appbarHeight = binding?.appbar?.height ?: 0
                val params =
                    binding?.viewError?.linearLayout?.layoutParams as? ConstraintLayout.LayoutParams
                params?.setMargins(0, appbarHeight, 0, 0)
                binding?.viewError?.linearLayout?.layoutParams = params
                binding?.appbar?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
        applyScrollFlags(programmingLockAdapter.items.isNotEmpty())


    }


    /**
     * With data the toolbar scrolls and collapses with the list; without data only SNAP is set,
     * and without SCROLL the toolbar stays fixed.
     */
    fun applyScrollFlags(hasData: Boolean) {
        val collapsingToolbarLayoutParams =
            binding?.collapsingToolBar?.layoutParams as? AppBarLayout.LayoutParams
        collapsingToolbarLayoutParams?.scrollFlags =
            if (hasData) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        // Reassigning layoutParams makes the new flags take effect.
        binding?.collapsingToolBar?.layoutParams = collapsingToolbarLayoutParams
    }

    fun setLoadingVisible(isVisible: Boolean) {
        // The change is posted to run after the current work on the view's thread, so when calls
        // come in a row the last one posted decides the visibility.
        binding?.viewError?.linearLayout?.post {
            binding?.viewError?.linearLayout?.isVisible = isVisible
        }
    }

    fun startScan() {
        // The watcher is detached while the box is cleared, so setText("") does not run a filter
        // over a list that is about to be emptied.
        binding?.etSearch?.removeTextChangedListener(searchTextWatcher)
        binding?.etSearch?.setText("")
        binding?.etSearch?.addTextChangedListener(searchTextWatcher)
        programmingLockAdapter.clearItems()
        val devices = schlageLocksViewModel.devices
        // Loading is set before any check, so every early return below leaves the screen already
        // in the scanning state.
        bleViewModel.scanResults.value = Result.Loading
        val lockSdk = bleViewModel.lockSdk
        // An empty device list is reported through the SDK listener as EMPTY_DEVICE_LIST_PROVIDED,
        // and no scanner is touched.
        if (devices.isEmpty()) {
            lockSdk.listener?.onDiscoveryError(
                lockSdk,
                BleError(
                    BleErrorType.EMPTY_DEVICE_LIST_PROVIDED,
                    "You must pass in a list of devices you want to discover"
                )
            )
            return
        }
        // A new DiscoveryCallback is installed on every call, before the registration check below.
        lockSdk.discoveryManager.listener = lockSdk.DiscoveryCallback(lockSdk)
        val discoveryManager = lockSdk.discoveryManager
        // A discovery is only started while no discovery service is registered
        if (!discoveryManager.discoveryServices.isEmpty()) {
            return
        }
        // The lock list is rebuilt from the view model's devices on each scan.
        discoveryManager.lockList = LockCollection(devices)
        // Checks run in the order coarse location, fine location, radio. The first failure reports
        // its error and then onDiscoveryStopped, so observers leave the scanning state without a
        // scan being started.
        if (discoveryManager.lockList.locks.isNotEmpty()) {
            // This supplies both the context used for the permission checks and the Bluetooth
            // adapter whose enabled state is tested.
            val bluetoothHolder = discoveryManager.permissionService
            when {
                ContextCompat.checkSelfPermission(
                    bluetoothHolder.context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED -> {
                    discoveryManager.listener?.onDiscoveryError(
                        discoveryManager,
                        AccessCoarseLocationException()
                    )
                    discoveryManager.listener?.onDiscoveryStopped(discoveryManager)
                    return
                }

                ContextCompat.checkSelfPermission(
                    bluetoothHolder.context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED -> {
                    discoveryManager.listener?.onDiscoveryError(
                        discoveryManager,
                        AccessFineLocationException()
                    )
                    discoveryManager.listener?.onDiscoveryStopped(discoveryManager)
                    return
                }

                // A null adapter makes this comparison false, so that case is not reported as
                // radio off and falls through to the scan.
                bluetoothHolder.adapter?.isEnabled == false -> {
                    discoveryManager.listener?.onDiscoveryError(
                        discoveryManager,
                        RadioOffException()
                    )
                    discoveryManager.listener?.onDiscoveryStopped(discoveryManager)
                    return
                }
            }
        }
        if (discoveryManager.lockList.locks.isNotEmpty()) {
            // The combined set is not stored
            discoveryManager.discoveryServices + discoveryManager.discoveryService
            // The scanner reports back to the discovery manager and works on its own copy of the
            // lock list, with every lock's discovered flag reset to false before scanning.
            val bleScanner = discoveryManager.discoveryService
            bleScanner.listener = discoveryManager
            bleScanner.lockRegistry = LockCollection(discoveryManager.lockList.locks)
            bleScanner.lockRegistry.locks.forEach { it.discovered = false }
            // If the adapter or its LE scanner is null, the startScan call below is skipped, but
            // the stop is still posted.
            bleScanner.scanner = bleScanner.adapter?.bluetoothLeScanner
            BleLogger.INSTANCE.logInfo(BleEvent.ScanStarted.info, bleScanner)
            val builder = ScanSettings.Builder()
            // Low-latency mode scans most aggressively, which suits the fixed short window below.
            builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            bleScanner.scanner?.startScan(bleScanner.filters, builder.build(), bleScanner)
            // Discovery is stopped 5000 ms later through the manager's handler, whatever was found
            // by then.
            discoveryManager.handler.postDelayed(StopDiscoveryRunnable(discoveryManager), 5000L)
        }
    }

    private fun updateControlsEnabled() {
        // Filter and search are enabled only while the adapter holds items; search always copies
        // the filter button's state.
        binding?.btnFilter?.isEnabled = programmingLockAdapter.items.isNotEmpty()
        binding?.etSearch?.isEnabled = binding?.btnFilter?.isEnabled == true

    }

    private fun setScanInProgress(isScanning: Boolean) {
        // The button is disabled during a scan, so it cannot start a second scan over a running
        // one.
        binding?.btnScanLock?.isEnabled = !isScanning
        binding?.btnScanLock?.text =
            getString(if (isScanning) R.string.label_scanning else R.string.label_scan_for_locks)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter reports its own scanning state: true fixes the toolbar and shows the empty
        // view, false restores scrolling and hides it.
        programmingLockAdapter = LockListAdapter(ArrayList(), clickListener) { scanning ->
            applyScrollFlags(!scanning)
            setLoadingVisible(scanning)
        }
        // Called from onCreate, so a scan starts once per fragment instance even before any view
        // exists. The binding calls use ?. and are skipped while the binding is null.
        startScan()
    }

    inner class ActionClickListener : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            when (v.id) {
                R.id.btnScanLock -> startScan()
                R.id.cvLocks -> {
                    // Rows carry their lock in the view tag; a tag that is not a SchlageLock makes
                    // the tap do nothing.
                    val lock = v.tag as? SchlageLock
                    lock?.let { it ->
                        if (bleViewModel.selectedDevice != null &&
                            bleViewModel.selectedDevice?.bluetoothDevice?.address ==
                            it.bluetoothDevice?.address
                        ) {
                            // Tapping the already selected lock, matched by Bluetooth address,
                            // opens its details. Otherwise the current device is disconnected
                            // first, the tapped lock is connected, and the connecting screen
                            // opens.
                            findNavController().navigate(
                                R.id.action_lockDiscoveryFragment_to_lockDetailFragment
                            )
                        } else {
                            bleViewModel.selectedDevice?.let {
                                bleViewModel.disconnectDevice()
                            }
                            bleViewModel.connectDevice(it)
                            findNavController().navigate(
                                R.id.action_lockDiscoveryFragment_to_connectingLockFragment
                            )
                        }
                    }
                }

                R.id.btnDownload -> {
                    findNavController().navigate(
                        R.id.action_lockDiscoveryFragment_to_unitsSelectFragment
                    )
                }

                R.id.btnFilter -> {
                    findNavController().navigate(
                        R.id.action_lockDiscoveryFragment_to_lockFilterFragment,
                        Bundle().apply {
                            putSerializable("arg_sort_type", programmingLockAdapter.sortMode)
                            putSerializable("arg_status_type", programmingLockAdapter.statusFilter)
                        }
                    )
                }

                R.id.btnRemoveDownloadedFile -> {
                    findNavController().navigate(
                        R.id.action_lockDiscoveryFragment_to_removeDownloadedFilesFragment
                    )
                }
            }
        }
    }

    inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
        }

        /**
         * The full text is used untrimmed here, unlike the filter-result path, which trims it.
         */
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                filterByName(it)
            }
        }

        private fun filterByName(editable: Editable) {
            programmingLockAdapter.filter.filter(editable.toString())

        }
    }
}
