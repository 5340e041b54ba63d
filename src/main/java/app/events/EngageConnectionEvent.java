/*
 * Engage connection events numbered 13100 to 13105, covering commands sent, transfer failures,
 * acknowledgements and received data.
 */
package app.events;

public enum EngageConnectionEvent {
    ServerCommandSent(new EventCode(13100, "EngageConnectionEvent_ServerCommandSent")),
    SendTransferFailure(new EventCode(13101, "EngageConnectionEvent_SendTransferFailure")),
    ResetAcknowledgementReceived(new EventCode(13102, "EngageConnectionEvent_ResetAcknowledgementReceived")),
    UnlockAcknowledgementReceived(new EventCode(13103, "EngageConnectionEvent_UnlockAcknowledgementReceived")),
    ReceiveTxDataInvalidState(new EventCode(13104, "EngageConnectionEvent_ReceiveTxDataInvalidState")),
    /**
     * Unlike the other constants, its message has no EngageConnectionEvent_ prefix.
     */
    ReceiveTxData(new EventCode(13105, "ReceiveTxData"));

    public final EventCode info;

    private EngageConnectionEvent(EventCode info) {
        this.info = info;
    }
}
