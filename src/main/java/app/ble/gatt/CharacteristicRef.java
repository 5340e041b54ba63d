package app.ble.gatt;

import app.sdk.connection.ProtocolHandler;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one characteristic access: handler, service and characteristic UUIDs, plus a value and
 * a type. The value array is stored as passed, not copied.
 */
public final class CharacteristicRef {

    public final ProtocolHandler handler;
    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final byte[] value;
    public final int type;

    public CharacteristicRef(
            ProtocolHandler handler,
            final UUID serviceUUID,
            final UUID characteristicUUID,
            byte[] value,
            int type) {
        Intrinsics.checkNotNullParameter(serviceUUID, "serviceUUID");
        Intrinsics.checkNotNullParameter(characteristicUUID, "characteristicUUID");
        this.handler = handler;
        this.serviceUuid = serviceUUID;
        this.characteristicUuid = characteristicUUID;
        this.value = value;
        this.type = type;
    }
}
