/*
 * Start, failure and success of the engage unlock sequence, numbered 13000 to 13002.
 */
package app.events;

public enum EngageUnlockSequenceEvent {
    Started(new EventCode(13000, "EngageUnlockSequenceEvent_Started")),
    Failure(new EventCode(13001, "EngageUnlockSequenceEvent_Failure")),
    Success(new EventCode(13002, "EngageUnlockSequenceEvent_Success"));

    public final EventCode info;

    private EngageUnlockSequenceEvent(EventCode info) {
        this.info = info;
    }
}
