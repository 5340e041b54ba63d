package app.ble.gatt;

import app.sdk.connection.ProtocolHandler;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one characteristic access: connection, service and characteristic UUIDs, plus a value and
 * an offset. The value array is stored as passed, not copied.
 */
public final class CharacteristicRef {

    public final ProtocolHandler connection;
    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final byte[] value;
    public final int offset;

    public CharacteristicRef(
            ProtocolHandler connection,
            final UUID serviceUUID,
            final UUID characteristicUUID,
            byte[] value,
            int offset) {
        Intrinsics.checkNotNullParameter(serviceUUID, "serviceUUID");
        Intrinsics.checkNotNullParameter(characteristicUUID, "characteristicUUID");
        this.connection = connection;
        this.serviceUuid = serviceUUID;
        this.characteristicUuid = characteristicUUID;
        this.value = value;
        this.offset = offset;
    }
}
