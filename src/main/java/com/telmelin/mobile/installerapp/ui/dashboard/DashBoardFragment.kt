/*
 * Drives the installer's dashboard: it shows the selected property and, when the user picks a
 * property option or retries, checks that Bluetooth is on, location permission is granted and GPS
 * is on before fetching data. Fetching runs in two stages through the activity-scoped locks view
 * model. A lock auth token request fills locksFlow, its success starts the property access points
 * request, and that request's success navigates to the lock programming screen. Both flows are
 * observed with the view lifecycle and map Loading, Success, Error, NoNetwork and Crash to the
 * loading row, two overlay state views, snackbars or the activity's crash dialog. Permission
 * results reach the callbacks here through EasyPermissions.
 */
package com.telmelin.mobile.installerapp.ui.dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.common.android.extensions.isLocationPermitted
import app.common.android.extensions.navigateSafe
import app.common.android.extensions.showAlertDialog
import app.common.android.extensions.showSnackBar
import app.preference.PreferenceStore
import app.network.Resource
import app.ui.binding.ErrorStateBinding
import app.ui.binding.ListScreenBinding
import app.ui.binding.RetryStateBinding
import app.unlock.model.UserUnlockCredentials
import app.ui.dashboard.BaseDashBoardFragment
import app.ui.property.PropertyOptionsAdapter
import app.analytics.CrashAnalytics
import app.ui.click.DebouncedClickListener
import com.telmelin.mobile.InstallerApp.R
import com.telmelin.mobile.installerapp.ui.MainActivity
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel
import com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.security.SecureRandom
import javax.inject.Inject
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Hilt injects preference and crashAnalytics; the class also implements the EasyPermissions
 * callbacks so permission outcomes land here.
 */
@AndroidEntryPoint
class DashBoardFragment : BaseDashBoardFragment<ListScreenBinding>(), EasyPermissions.PermissionCallbacks,
    EasyPermissions.RationaleCallbacks {

    @Inject
    lateinit var preference: PreferenceStore

    @Inject
    lateinit var crashAnalytics: CrashAnalytics

    /**
     * Both view models are scoped to the activity, so their flows and stored results outlive this
     * fragment's view.
     */
    private val locksViewModel by activityViewModels<SchlageLocksViewModel>()
    private val bleViewModel by activityViewModels<BLEPeripheralViewModel>()
    /**
     * Bindings for the included no-network and no-property views; they stay null until initViews
     * binds them, and every use goes through safe calls.
     */
    @JvmField var noNetworkBinding: RetryStateBinding? = null
    @JvmField var noPropertyBinding: ErrorStateBinding? = null
    /**
     * Fetched on first use. The adapter can be null, and checkBleEnabled then acts as if Bluetooth
     * were enabled, because null == false is false.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy(LazyThreadSafetyMode.NONE) {
        val bluetoothManager = requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    /**
     * The same null rule applies here: a null manager lets the GPS check pass.
     */
    private val locationManager: LocationManager? by lazy {
        requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires before the
     * fragment is started. Only RESULT_OK moves on to the location step; a refusal ends the chain
     * with no message.
     */
    private val enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                crashAnalytics.logEvent("BLE is natively turned on", "RadioBleStatus")
                allowLocationPermission()
            }
        }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ListScreenBinding.inflate(inflater, container, false)

    /**
     * The retry and close listeners attach only if initViews has already bound the state views;
     * otherwise those safe calls do nothing.
     */
    override fun setupListeners() {
        binding?.iBtnSignOut?.setOnClickListener(clickListener)
        binding?.btnChangeProperty?.setOnClickListener(clickListener)
        noNetworkBinding?.retryButton?.setOnClickListener(clickListener)
        noPropertyBinding?.closeButton?.setOnClickListener(clickListener)
        binding?.ivDrawer?.setOnClickListener(clickListener)
    }

    override fun observeData() {
        // First stage: a successful token result starts the access points request unless
        // propertyPageFlow already holds a Success, so a replayed value does not fetch again.
        locksViewModel.locksFlow.observe(viewLifecycleOwner) { result ->
            when (result) {
                // clearResults clears the result to null: nothing to show.
                null -> {}
                is Resource.Loading -> binding?.llLoading?.isVisible = true

                is Resource.Success -> {
                    if (result.data != null) {
                        val propertyDetails = preference.getSelectedProperty()
                        crashAnalytics.logEvent(propertyDetails?.name.toString(), "PropertyID")
                        val model = locksViewModel
                        if (model.propertyPageFlow.value == null || model.propertyPageFlow.value !is Resource.Success) {
                            model.getPropertyAccessPoints(false)
                        }
                    }
                    // A non-empty message on Success counts as a notice: results are cleared,
                    // overlays are hidden, and a snackbar is shown unless the message is the
                    // no-property code "1".
                    if (!result.message.isNullOrEmpty()) {
                        locksViewModel.clearResults()
                        hideLoading()
                        setNoNetworkVisible(false)
                        setNoPropertyVisible(false)
                        if (result.message != "1") {
                            binding?.root?.showSnackBar(result.message, true)
                        }
                    }
                }
                is Resource.Crash -> {
                    (requireActivity() as? MainActivity)?.showCrashAlertDialog()
                }
                is Resource.Error -> {
                    // Clearing first sets the stored value to null, so a recreated view does not
                    // receive and handle this error a second time.
                    locksViewModel.clearResults()
                    hideLoading()
                    // "1" means the user has no property available
                    if (result.message == "1") {
                        setNoNetworkVisible(false)
                        setNoPropertyVisible(true)
                        locksViewModel.clearResults()
                    } else {
                        setNoNetworkVisible(false)
                        setNoPropertyVisible(false)
                    }
                    // For example, a message "Timeout" shows a snackbar with both overlays hidden,
                    // while "1" shows only the no-property view.
                    if (result.message.isNotEmpty() && result.message != "1") {
                        binding?.root?.showSnackBar(result.message, true)
                    }
                }
                is Resource.NoNetwork -> {
                    locksViewModel.clearResults()
                    hideLoading()
                    setNoNetworkVisible(true)
                    setNoPropertyVisible(false)
                }
            }
        }
        // Second stage: access points data means a lock can be programmed. Results are cleared
        // before navigating so that returning here does not replay the Success and navigate again.
        locksViewModel.propertyPageFlow.observe(viewLifecycleOwner) { result ->
            when (result) {
                // clearResults clears the result to null: nothing to show.
                null -> {}
                is Resource.Loading -> binding?.llLoading?.isVisible = true
                is Resource.Success -> {
                    if (result.data != null) {
                        locksViewModel.clearResults()
                        navigateSafe(R.id.action_dashBoardFragment_to_programmingLockFragment)
                    }
                    if (!result.message.isNullOrEmpty()) {
                        hideLoading()
                        setNoNetworkVisible(false)
                        setNoPropertyVisible(false)
                        binding?.root?.showSnackBar(result.message, true)
                    }
                }
                is Resource.Crash -> {
                    (requireActivity() as? MainActivity)?.showCrashAlertDialog()
                }
                is Resource.Error -> {
                    hideLoading()
                    setNoNetworkVisible(false)
                    setNoPropertyVisible(false)
                    if (result.message.isNotEmpty()) {
                        binding?.root?.showSnackBar(result.message, true)
                    }

                }
                is Resource.NoNetwork -> {
                    locksViewModel.clearResults()
                    hideLoading()
                    setNoNetworkVisible(true)
                    setNoPropertyVisible(false)
                }
            }
        }
    }

    override fun initViews() {
        // The included layouts are bound here because their roots exist only after the binding has
        // been inflated.
        noNetworkBinding = binding?.viewNoNetwork?.root?.let { RetryStateBinding.bind(it) }
        noPropertyBinding = binding?.viewNoProperty?.root?.let { ErrorStateBinding.bind(it) }
        noPropertyBinding?.tvTitle?.text = getString(R.string.label_property_unavailable)
        noPropertyBinding?.tvDescription?.text = getString(R.string.description_property_unavailable)
        // The no-network view offers only retry, so its close button is hidden.
        noNetworkBinding?.closeButton?.isVisible = false
        preference.getSelectedProperty()?.let { property ->
            binding?.tvPropertyName?.text = property.displayName ?: ""
        }
        // Change-property is hidden when the stored session holds a single property.
        binding?.btnChangeProperty?.isVisible = !preference.hasOnlySingleProperty()
        // Clicks from the adapter go to the same listener, which sends rootPropertyOptions to the
        // Bluetooth check.
        binding?.rvPropertyOptions?.adapter = PropertyOptionsAdapter(null, clickListener, 1)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so BLE locks from an earlier visit are cleared each time the
        // dashboard shows again.
        bleViewModel.clearLocks()
    }

    /**
     * Reached after the Bluetooth and GPS checks. If isLocationPermitted still reports false,
     * stored gateway details lead straight to lock programming; without them, the no-network view
     * is shown.
     */
    private fun loadPropertyOrNavigate() {
        if (requireActivity().isLocationPermitted()) {
            loadProperty()
        } else {
            val credentials = locksViewModel.gatewayDetails
            if (credentials != null) {
                navigateSafe(R.id.action_dashBoardFragment_to_programmingLockFragment)
            } else {
                noNetworkBinding?.root?.post {
                    noNetworkBinding?.root?.isVisible = true
                }
            }
        }
    }

    /**
     * Skips the token request when locksFlow already holds a Success, so repeated taps do not
     * fetch again. Each request builds new credentials of 16, 16 and 32 bytes from SecureRandom.
     */
    private fun loadProperty() {
        val model = locksViewModel
        if (model.locksFlow.value == null || model.locksFlow.value !is Resource.Success) {
            val random = SecureRandom().asKotlinRandom()
            val credentials = UserUnlockCredentials(random.nextBytes(16), random.nextBytes(16), random.nextBytes(32))
            model.getLockAuthToken(credentials)
        }
    }

    fun hideLoading() {
        binding?.llLoading?.isVisible = false
    }

    /**
     * Request code 10000 links this annotation to the request below: after a grant,
     * EasyPermissions calls this method again, and the permission check then passes.
     */
    @AfterPermissionGranted(10000)
    @SuppressLint("MissingPermission")
    fun allowLocationPermission() {
        val perms = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Both fine and coarse location must be held. With them, a disabled GPS provider stops the
        // chain with a snackbar instead of loading.
        if (EasyPermissions.hasPermissions(requireActivity(), *perms)) {
            if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
                binding?.root?.showSnackBar(getString(R.string.label_gps_enable_message), true)
            } else {
                loadPropertyOrNavigate()
            }
        } else {
            EasyPermissions.requestPermissions(this,
                getString(R.string.label_rationale_location),
                10000,
                *perms)
        }
    }

    /**
     * A plain denial does nothing. Only a permanent denial opens the app settings dialog, since
     * the system no longer shows the permission prompt in that case.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    /**
     * Repeats the GPS check from allowLocationPermission for the grant path.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
            binding?.root?.showSnackBar(getString(R.string.label_gps_enable_message), true)
        } else {
            loadPropertyOrNavigate()
        }
    }

    override fun onRationaleDenied(requestCode: Int) {
    }

    override fun onRationaleAccepted(requestCode: Int) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray,
    ) {
        // Hands the platform result to EasyPermissions, which then calls onPermissionsGranted,
        // onPermissionsDenied or the method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * All clicks on this screen go through one listener keyed by view id; ids with no branch are
     * ignored.
     */
    private val clickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View) {
            when (view.id) {
                R.id.btnChangeProperty -> {
                    setNoPropertyVisible(false)
                    setNoNetworkVisible(false)
                    navigateSafe(R.id.action_dashBoardFragment_to_changePropertyFragment)
                }
                R.id.btnClose -> {
                    setNoPropertyVisible(false)
                    setNoNetworkVisible(false)
                }
                // Retry hides both overlays and restarts the whole Bluetooth, permission and load
                // chain.
                R.id.btnTryAgain -> {
                    setNoPropertyVisible(false)
                    setNoNetworkVisible(false)
                    checkBleEnabled()
                }
                R.id.rootPropertyOptions -> checkBleEnabled()
                // Sign-out asks for confirmation. On accept, it clears the session and relaunches
                // MainActivity with flags that clear the task, so Back cannot return to this
                // screen.
                R.id.iBtnSignOut -> {
                    this@DashBoardFragment.requireActivity().showAlertDialog(
                        message = R.string.alert_sign_out,
                        isCancelable = false,
                        positiveButtonText = R.string.label_sign_out,
                        positiveButtonListener = { _, _ ->
                            preference.clearSession()
                            val loginScreenIntent =
                                Intent(requireActivity(), MainActivity::class.java)
                            loginScreenIntent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(loginScreenIntent)
                        },
                        negativeButtonText = R.string.label_cancel,
                    )
                }
                // Casts the host to MainActivity and opens its drawer from the start edge.
                R.id.ivDrawer -> (activity as MainActivity).binding.drawerLayout.openDrawer(GravityCompat.START)
            }
        }
    }

    /**
     * Start of the load chain: a disabled adapter opens the system prompt to enable Bluetooth, and
     * the launcher's callback resumes at allowLocationPermission; otherwise the chain goes there
     * directly.
     */
    private fun checkBleEnabled() {
        if (bluetoothAdapter?.isEnabled == false) {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } else {
            crashAnalytics.logEvent("Application has access to BLE", "RadioBleStatus")
            allowLocationPermission()
        }
    }

    /**
     * Posted to the view's queue, so the change applies after the current pass, and calls made in
     * a row take effect in call order.
     */
    private fun setNoNetworkVisible(visible: Boolean) {
        noNetworkBinding?.root?.post {
            noNetworkBinding?.root?.isVisible = visible
        }
    }

    private fun setNoPropertyVisible(visible: Boolean) {
        noPropertyBinding?.root?.post {
            noPropertyBinding?.root?.isVisible = visible
        }
    }
}
