/*
 * Engage transfer events numbered 13200 to 13203: a failure, then sending a packet, a CRC and an
 * ack or nak.
 */
package app.events;

public enum EngageTransferEvent {
    Failed(new EventCode(13200, "EngageTransferEvent_Failed")),
    SendPacket(new EventCode(13201, "EngageTransferEvent_SendPacket")),
    SendCrc(new EventCode(13202, "EngageTransferEvent_SendCrc")),
    SendTxAckNak(new EventCode(13203, "EngageTransferEvent_SendTxAckNak"));

    public final EventCode info;

    private EngageTransferEvent(EventCode info) {
        this.info = info;
    }
}
