/*
 * Matches BLE scan results to locks in lockRegistry. A qualifying advertisement yields a LockInfo
 * built from the first service-data value in hex, one chosen manufacturer byte and the device
 * name, and its label is looked up by display name. A matched lock is marked discovered, given the
 * device, LockInfo and signal strength, and passed to the listener. The scan stops once the
 * registry's all-discovered check passes, and scan failures reach the listener as a
 * BleTimeoutException.
 */
package app.ble.discovery

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.content.Context
import android.util.ArrayMap
import android.util.SparseArray
import app.ble.error.BleTimeoutException
import app.events.BleEvent
import app.log.BleLogger
import ble.scan.ScanCache
import app.unlock.model.LockCollection
import app.unlock.model.LockInfo
import kotlin.math.abs

class BleScanner(
    private val context: Context
) : ScanCallback(), DiscoveryService {

    /**
     * While this is null, stopScanning still logs and notifies the listener but stops no scan.
     */
    var scanner: BluetoothLeScanner? = null
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        manager.adapter
    }
    private val cache = ScanCache()
    var filters: MutableList<ScanFilter> = mutableListOf()
    var listener: DiscoveryListener? = null
    var lockRegistry = LockCollection(ArrayList())

    fun stopScanning() {
        BleLogger.INSTANCE.logInfo(BleEvent.ScanStopped.info, this)
        scanner?.stopScan(this)
        listener?.onDiscoveryStopped(this)
    }

    override fun onScanFailed(errorCode: Int) {
        val error = BleTimeoutException("Scan failed with: $errorCode")
        BleLogger.INSTANCE.logError(BleEvent.ScanError.info, this, error)
        listener?.onDiscoveryError(this, error)
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val scanRecord = result.scanRecord ?: return
        val name = scanRecord.deviceName ?: ""
        val serviceData = scanRecord.serviceData ?: emptyMap()
        val manufacturerData = scanRecord.manufacturerSpecificData ?: SparseArray()
        var lockInfo: LockInfo? = null

        // only advertisements whose first manufacturer id is 315 are parsed
        if (manufacturerData.size() > 0 && manufacturerData.keyAt(0) == 315) {
            // Serial bytes come only from service data held as an ArrayMap with at least one
            // entry; otherwise no LockInfo is made and the result is ignored.
            val serialBytes = (serviceData as? ArrayMap<*, *>)?.takeIf { it.size > 0 }?.valueAt(0) as? ByteArray
            val valueBytes: ByteArray = manufacturerData.valueAt(0) ?: ByteArray(0)
            // the position of the byte taken depends on the first byte's value
            var kind = 0.toByte()
            val first = valueBytes.getOrNull(0)
            // For example, bytes [2,0,0,0,0,0,0,9] give kind 9, while a first byte of 1 with only
            // four bytes, or any other first byte, leaves kind 0.
            if (first == 1.toByte() && valueBytes.size > 4) {
                kind = valueBytes[4]
            } else if (first == 2.toByte() && valueBytes.size > 7) {
                kind = valueBytes[7]
            }

            if (serialBytes != null) {
                lockInfo = LockInfo(serialBytes.toHex(), kind, name)
            }
        }
        if (lockInfo != null) {
            var label = lockInfo!!.label
            // Only the first lock with this display name is updated, and a label that matches no
            // lock drops the result.
            val schLock = lockRegistry.locks.firstOrNull { lock -> lock.displayName == label }
            if (schLock != null) {
                schLock.discovered = true
                schLock.lockInfo = lockInfo
                schLock.bluetoothDevice = result.device
                // An RSSI of -67 is stored as 67.
                schLock.signalStrength = abs(result.rssi)
                BleLogger.INSTANCE.logInfoDetail(BleEvent.ScannedDevice.info, this, "${schLock.name} ${schLock.lockInfo?.serialNumber}")
                // Every matching advertisement reports again, so one lock can reach the listener
                // many times before the scan stops.
                listener?.onDevicesFound(this, listOf(schLock))
                if (lockRegistry.getSchlageLocks().all { lock -> lock.discovered }) {
                    BleLogger.INSTANCE.logInfo(BleEvent.AllDevicesScanned.info, this)
                    stopScanning()
                }
            }

        }
    }
}
