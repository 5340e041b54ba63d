/*
 * Hosts the app's navigation container and reacts to app-wide events: Bluetooth being turned off,
 * a BLE disconnect reported by the BLE view model, and the network coming back. The Bluetooth and
 * disconnect paths both send the user back to the dashboard and show a shared error overlay that
 * the user closes. setupViews registers the network callback and the Bluetooth receiver, and
 * onDestroy unregisters them. It also logs app version, phone model and OS version to crash
 * analytics, and offers sign-out and token-expiry dialogs that clear the session and restart this
 * activity in a fresh task.
 */
package com.telmelin.mobile.installerapp.ui

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.navigation.findNavController
import app.common.android.extensions.alert
import app.common.android.extensions.toCamelCasing
import app.analytics.CrashAnalytics
import app.base.BaseActivity
import app.network.Result
import app.preference.PreferenceStore
import app.ui.binding.ActivityMainBinding
import com.telmelin.mobile.InstallerApp.R
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel
import com.telmelin.mobile.installerapp.viewmodel.ConfigAuditCachingViewModel
import java.util.Locale
import javax.inject.Inject

class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**
     * Used here only to trigger a fetch when a network becomes available.
     */
    private val configAuditViewModel by viewModels<ConfigAuditCachingViewModel>()
    val bleViewModel by viewModels<BLEPeripheralViewModel>()

    @Inject
    lateinit var crashAnalytics: CrashAnalytics

    @Inject
    lateinit var preference: PreferenceStore

    /**
     * Only a change to STATE_OFF acts. Other states, and the case where the dashboard is already
     * showing, are ignored. Unlike the disconnect observer, it neither logs nor clears the
     * selected device.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                if (intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        -1
                    ) == BluetoothAdapter.STATE_OFF
                ) {
                    val destId = findNavController(R.id.frContainerMain).currentDestination?.id
                    if (destId != R.id.dashBoardFragment) {
                        binding.viewError.tvTitle.text = getString(R.string.label_no_locks_found)
                        findNavController(R.id.frContainerMain).navigate(R.id.action_popUp_to_dashBoardFragment)
                        binding.viewError.clRootError.visibility = View.VISIBLE
                        binding.viewError.closeButton.setOnClickListener {
                            binding.viewError.clRootError.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Only Result.ErrorDisconnected is handled; every other status, and null, does nothing.
     */
    override fun initData() {
        bleViewModel.commandStatus.observe(this) { statusResult ->
            if (statusResult != null) {

                when (statusResult) {
                    is Result.ErrorDisconnected -> {
                        // Clearing selectedDevice below makes later disconnect emissions skip this
                        // block until a device is selected again.
                        if (bleViewModel.selectedDevice != null) {
                            val destinationId = findNavController(R.id.frContainerMain).currentDestination?.id
                            // The overlay title depends on the screen that was open. Only the
                            // audit-progress screen hides the description.
                            if(destinationId==R.id.auditProgressFragment){
                                binding.viewError.tvTitle.text=(getString(R.string.error_retrive_audits))
                                binding.viewError.tvDescription.visibility = View.GONE
                                crashAnalytics.logEvent(getString(R.string.error_retrive_audits), "Error")
                            }else if(destinationId==R.id.updateTimingFragment){
                                binding.viewError.tvTitle.text=(getString(R.string.error_retrive_update_timings))
                                binding.viewError.tvDescription.visibility = View.VISIBLE
                                crashAnalytics.logEvent(getString(R.string.error_retrive_update_timings), "Error")
                            }else if(destinationId==R.id.connectingLockFragment)
                                return@observe
                            else{
                                binding.viewError.tvTitle.text=(getString(R.string.label_no_locks_found))
                                binding.viewError.tvDescription.visibility = View.VISIBLE
                                crashAnalytics.logEvent(getString(R.string.label_no_locks_found), "Error")
                            }
                            findNavController(R.id.frContainerMain).navigate(R.id.action_popUp_to_dashBoardFragment)
                            bleViewModel.selectedDevice = null
                            binding.viewError.clRootError.visibility = View.VISIBLE
                            binding.viewError.closeButton.setOnClickListener {
                                binding.viewError.clRootError.visibility = View.GONE
                            }
                        }
                    }
                    else -> {

                    }
                }

            }
        }
    }

    /**
     * Whenever a network becomes available, the config and audit caching model fetches again. Loss
     * of the network is ignored.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Network callbacks arrive off the main thread, so the fetch is posted to the UI
            // thread.
            runOnUiThread {
                configAuditViewModel.fetch()
            }
        }

        override fun onLost(network: Network) {
        }
    }

    override fun setupViews() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // API 24 and later track the default network. Older versions use a request that asks for
        // any network with internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
        }


        //Setup drawer toggle
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close,
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // Registered here and unregistered in onDestroy, so broadcasts are received for the whole
        // life of the activity.
        registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        crashAnalytics.logEvent(
            try {
                // The version name is logged. If the package lookup fails, the stack trace is
                // printed and an empty value is logged.
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            },
            "AppVersion")
        // For manufacturer "Acme" and model "Acme X1", the model already contains the manufacturer
        // (case-insensitive), so only the model is camel-cased and logged. For model "X1", the
        // camel-cased manufacturer is logged followed by " X1".
        crashAnalytics.logEvent(
            if(Build.MODEL.lowercase(Locale.ROOT).contains(Build.MANUFACTURER.lowercase(Locale.ROOT)))
                Build.MODEL.toCamelCasing()
            else
                "${Build.MANUFACTURER}".toCamelCasing()+" ${Build.MODEL}",
            "PhoneModel")
        crashAnalytics.logEvent(Build.VERSION.RELEASE,"OsVersion")

        // Confirming clears the session and relaunches this activity with CLEAR_TASK and NEW_TASK,
        // dropping the whole back stack. Cancel leaves everything unchanged.
        binding.clLogout.setOnClickListener {
            alert(
                title = R.string.alert_sign_out,
                cancelable = false,
                positiveButtonStr = R.string.label_sign_out,
                positiveListener = { _, _ ->
                    preference.clearSession()
                    startActivity(Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                },
                negativeButtonStr = R.string.label_cancel,
            )
        }
    }

    override fun setupListeners() {
    }

    /**
     * Clear the session and show a dialog detailing the token is expired;
     * on click re-start the app
     */
    fun handleTokenExpired() {
        // The session is cleared before the dialog appears, so it is gone even if the user never
        // taps OK.
        preference.clearSession()
        alert(
            title = R.string.error_token_expired,
            cancelable = false,
            positiveButtonStr = R.string.label_ok,
            positiveListener = { _, _ ->
                startActivity(
                    Intent(
                        this,
                        MainActivity::class.java
                    ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            },
        )
    }

    /**
     * An unexpected failure: the user is told, and the dialog only closes.
     */
    fun showCrashAlertDialog() {
        alert(
            title = R.string.error_unexpected,
            cancelable = false,
            positiveButtonStr = R.string.label_ok,
            positiveListener = { dialog, _ -> dialog.dismiss() },
        )
    }

    override fun createBinding(): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)

    override fun onPause() {
        super.onPause()
        // Every pause drops the BLE connection. Navigation then returns to lock discovery, unless
        // that screen is already current.
        bleViewModel.disconnectDevice()
        if(findNavController(R.id.frContainerMain).currentDestination?.id != R.id.lockDiscoveryFragment)
            findNavController(R.id.frContainerMain).navigate(R.id.action_popUp_to_lockDiscoveryFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("Result", "OnDestroy")
        // Both calls throw if nothing is registered, for example when setupViews never ran. That
        // exception is ignored.
        try {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
            // The Bluetooth receiver is only unregistered if unregistering the network callback
            // did not throw first.
            unregisterReceiver(bluetoothStateReceiver)
        } catch (ex: Exception) {
        }
    }
}
