/*
 * Lazily fetches the system BluetoothAdapter on the first read of adapter, without thread
 * synchronization, and returns that same instance afterwards.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

class BluetoothHolder(val context: Context) {
    val adapter: BluetoothAdapter
            by lazy(LazyThreadSafetyMode.NONE) {
                val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE)
                (bluetoothManager as BluetoothManager).adapter
            }
}
