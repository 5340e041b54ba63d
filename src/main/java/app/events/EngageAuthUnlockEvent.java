/*
 * Events for getting an auth token (15000, 15010, 15020) and for the steps of the unlock command
 * (16001 to 16009). Each step has a started, failure and success code, in that order.
 */
package app.events;

public enum EngageAuthUnlockEvent {
    Started(new EventCode(15000, "EngageAuthTokenServiceEvent_Started")),
    Failure(new EventCode(15010, "EngageAuthTokenServiceEvent_Failure")),
    Success(new EventCode(15020, "EngageAuthTokenServiceEvent_Success")),
    /**
     * From this constant on, the messages use the unlock command service prefix while the
     * constants stay in this enum.
     */
    EncryptTempKeyStarted(new EventCode(16001,"EngageUnlockCommandServiceEvent_EncryptTempKeyStarted")),
    EncryptTempKeyFailure(new EventCode(16002, "EngageUnlockCommandServiceEvent_EncryptTempKeyFailure")),
    EncryptTempKeySuccess(new EventCode(16003, "EngageUnlockCommandServiceEvent_EncryptTempKeySuccess")),
    GetChallengeResponseStarted(new EventCode(16004, "EngageUnlockCommandServiceEvent_GetChallengeResponseStarted")),
    GetChallengeResponseFailure(new EventCode(16005, "EngageUnlockCommandServiceEvent_GetChallengeResponseFailure")),
    GetChallengeResponseSuccess(new EventCode(16006, "EngageUnlockCommandServiceEvent_GetChallengeResponseSuccess")),
    DecryptTempKeyStarted(new EventCode(16007, "EngageUnlockCommandServiceEvent_DecryptTempKeyStarted")),
    DecryptTempKeyFailure(new EventCode(16008, "EngageUnlockCommandServiceEvent_DecryptTempKeyFailure")),
    DecryptTempKeySuccess(new EventCode(16009, "EngageUnlockCommandServiceEvent_DecryptTempKeySuccess"));

    /**
     * Set once per constant; it holds the number and message for logging or reporting.
     */
    public final EventCode info;

    private EngageAuthUnlockEvent(EventCode info) {
        this.info = info;
    }
}
