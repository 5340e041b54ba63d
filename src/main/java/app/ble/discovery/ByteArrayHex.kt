package app.ble.discovery

/** The bytes as lower-case hex digits, two per byte. */
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it.toInt() and 0xFF) }
