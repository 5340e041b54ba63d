package app.sdk.transfer;

import android.bluetooth.BluetoothGattCharacteristic;

import app.sdk.connection.ConnectionStateHandler;
import app.sdk.connection.IgnoringHandler;
import app.sdk.connection.LockConnection;
import app.sdk.connection.NoOpHandler;
import ble.connection.BlePeripheralManager;
import app.ble.gatt.CharacteristicRef;
import app.log.BleLogger;
import app.events.EngageTransferEvent;
import app.ble.protocol.CommandType;

import common.util.environment.EnvironmentUtil;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;

/**
 * Context object that is used for sending a variable length array of data using the BLE
 * encoding mechanism.
 */
public final class OutgoingEngageTransfer {
	public final LockConnection connection;

	public final BlePeripheralManager blePeripheralManager;

	public boolean useEncryption;
	
	public final int chunkSize;
	
	public final byte[] payload;
	
	public final CommandType payloadType;

	/**
	 * Packets are always 20 bytes.
	 */
	public OutgoingEngageTransfer(LockConnection connection,
								  BlePeripheralManager blePeripheralManager, boolean useEncryption,
								  byte[] payload, CommandType payloadType) {
		this.connection = connection;
		this.blePeripheralManager = blePeripheralManager;
		this.useEncryption = useEncryption;
		this.payload = payload;
		this.payloadType = payloadType;
		this.chunkSize = 20;
	}

	/**
	 * Start sending the variable length array of data.
	 *
	 * @throws Exception if the payload is longer than 0xFFFF bytes
	 */
	public void send() throws Exception {
		// With encryption, byte 0 of each packet holds its index, leaving 19 data bytes. For
		// example, a 45-byte payload gives 19+19+7 bytes encrypted, or 20+20+5 bytes unencrypted,
		// three packets either way.
		int packetDataSize;
		if (useEncryption) {
			packetDataSize = chunkSize - 1;
		} else {
			packetDataSize = chunkSize;
		}
		ArrayList<byte[]> packets = new ArrayList<>();
		int packetIndex = 0;
		int payloadLength = payload.length;
		for (int i = 0; i < payloadLength; i += packetDataSize) {
			int end = i + packetDataSize;
			if (end > payload.length) {
				end = payloadLength;
			}
			// The last packet is zero-padded up to chunkSize.
			byte[] packet = new byte[chunkSize];
			if (useEncryption) {
				// The index is truncated to one byte, so packet 256 carries 0 again.
				packet[0] = (byte) packetIndex;
				ArraysKt.copyInto(payload, packet, 1, i, end);
			} else {
				ArraysKt.copyInto(payload, packet, 0, i, end);
			}

			if (payloadLength < packetDataSize) {
				// The sliced copy is not used
				IntRange indices = new IntRange(0, ++end);
				if (!indices.isEmpty()) {
					ArraysKt.copyOfRange(packet, 0, indices.getLast() + 1);
				}
			}
			packets.add(Arrays.copyOf(packet, chunkSize));
			++packetIndex;
		}
		// An empty payload yields no data packets, but the header and CRC are still sent.
		int length = payload.length;
		// The payload length has to fit in two bytes
		if (length > 0xFFFF) {
			throw new Exception(
					"OutgoingEngageTransfer: Cannot sed transfer, length of " + length + " is longer than 0xFFFF");
		}

		// The header is the length low byte first (300 gives 0x2C,
		// 0x01), then 4 if encrypted or 0 if not, then the command id. The remaining 16 bytes are
		// zero.
		byte[] header = new byte[chunkSize];
		header[0] = (byte) (length & 0xff);
		header[1] = (byte)((length & 0xff00) >> 8);
		header[2] = (byte)(useEncryption ? 4 : 0);
		header[3] = payloadType.commandId;
		// Order matters: header on C(1), all packets on C(2), then CRC on C(3), everything queued
		// in one pass.
		blePeripheralManager.enqueue(new CharacteristicRef(new NoOpHandler(),
				EnvironmentUtil.serviceUuid(1), EnvironmentUtil.writeUuid(1),
				header, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT));
		for (byte[] packet: packets) {
			BleLogger.INSTANCE.logInfo(EngageTransferEvent.SendPacket.info, this);
			blePeripheralManager.enqueue(new CharacteristicRef(new IgnoringHandler(),
					EnvironmentUtil.serviceUuid(1), EnvironmentUtil.writeUuid(2),
					packet, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT));
		}
		BleLogger.INSTANCE.logInfo(EngageTransferEvent.SendCrc.info, this);
		// this.payload is the original unpadded data, not the header. The CRC ignores packet
		// indices and padding.
		blePeripheralManager.enqueue(new CharacteristicRef(new ConnectionStateHandler(connection),
				EnvironmentUtil.serviceUuid(1), EnvironmentUtil.writeUuid(3),
				new CrcCalculator().calculate(this.payload), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT));
	}
}
