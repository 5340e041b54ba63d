/*
 * Checks the exact line that BleLogger.INSTANCE writes, read back through Robolectric's ShadowLog
 * under the DefaultConsolePrinter tag. Each test logs one event and compares the newest line under
 * that tag in full.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.events.EngageUnlockSequenceEvent;
import app.util.StringUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The BLE log line as Log.d gets it; a plain Application, since logging needs nothing of the app's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleLoggerTest {

    private static String lastLine() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DefaultConsolePrinter");
        // Taking the last entry makes lines from earlier calls irrelevant; with no line under the
        // tag, get(-1) throws IndexOutOfBoundsException and the test fails.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void infoLineNamesCategoryLevelCodeAndNoDetail() {
        BleLogger.INSTANCE.logInfo(EngageUnlockSequenceEvent.Started.info, "session");

        // The category is the simple class name of the second argument, String for "session" here,
        // and a missing detail prints as null.
        assertEquals("category: String, level: info, message: EngageUnlockSequenceEvent_Started, code: 13000,"
                + " detail_message: null", lastLine());
    }

    @Test
    public void errorDetailLineCarriesBytesAsHex() {
        BleLogger.INSTANCE.logErrorDetail(EngageUnlockSequenceEvent.Failure.info, new StringBuilder(),
                StringUtils.bytesToString(new byte[]{0x0A, (byte) 0xFF, 0}));

        // Worked example: bytes 0x0A, 0xFF and 0x00 become 0AFF00, two uppercase hex digits per
        // byte with the leading zero kept.
        assertEquals("category: StringBuilder, level: error, message: EngageUnlockSequenceEvent_Failure, code: 13001,"
                + " detail_message: 0AFF00", lastLine());
    }
}
