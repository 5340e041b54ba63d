/*
 * Turns BLE log events into single text lines and writes them to the Android log. Each of the four
 * log methods takes an EventCode's message and code plus a module object, adds a level and an
 * optional detail, and hands them all to print. print wraps them in a LogItem stamped with the
 * session id and the current time, formats that with LogItemFormatter, and writes the result to
 * Log.d under one fixed tag. The static block creates the shared instance and the session id once,
 * when the class loads.
 */
package app.log;

import android.util.Log;

import java.util.Date;
import java.util.UUID;

import app.events.EventCode;
import kotlin.jvm.internal.Intrinsics;

public final class BleLogger {

    /**
     * Shared instance; the class keeps no per-instance state, so every caller can use this one.
     */
    public static final BleLogger INSTANCE;
    public static Logger printer;
    /**
     * Random and fixed once the class loads, so every entry written through this loaded class
     * carries the same id.
     */
    public static final UUID sessionId;

    static {
        INSTANCE = new BleLogger();
        printer = new NoOpLogger();
        UUID uuid = UUID.randomUUID();
        Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID()");
        sessionId = uuid;
    }

    /**
     * Logs at Error level with the exception's message as the detail; getMessage may return null,
     * which is allowed because the detail is nullable all the way down.
     */
    public final void logError(EventCode logEvent,
                               Object module,
                               Exception error) {
        Intrinsics.checkNotNullParameter(logEvent, "logEvent");
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(error, "error");
        print(logEvent.message, logEvent.code, module, LogLevel.Error, error.getMessage());
    }

    public final void logErrorDetail(EventCode logEvent,
                                     Object module,
                                     String detailedMessage) {
        Intrinsics.checkNotNullParameter(logEvent, "logEvent");
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(detailedMessage, "detailedMessage");
        print(logEvent.message, logEvent.code, module, LogLevel.Error, detailedMessage);
    }

    public final void logInfo(EventCode logEvent,
                              Object module) {
        Intrinsics.checkNotNullParameter(logEvent, "logEvent");
        Intrinsics.checkNotNullParameter(module, "module");
        // Info with no detail: the LogItem holds null, and the formatted line ends with
        // "detail_message: null".
        print(logEvent.message, logEvent.code, module, LogLevel.Info, null);
    }

    public final void logInfoDetail(EventCode logEvent,
                                    Object module,
                                    String detailedMessage) {
        Intrinsics.checkNotNullParameter(logEvent, "logEvent");
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(detailedMessage, "detailedMessage");
        print(logEvent.message, logEvent.code, module, LogLevel.Info, detailedMessage);
    }

    public final void print(String message, int code, Object module, LogLevel level,
                     String detailedMessage) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(level, "level");
        // The category is the simple name of module's runtime class; for example, passing a
        // BleLogger instance gives "BleLogger".
        String simpleName = module.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "module.javaClass.simpleName");
        // The Date is taken at the moment print runs, not when the event happened.
        LogItem logItem = new LogItem(message, detailedMessage, code, simpleName, level,
                sessionId, new Date());
        String string = (String)(new LogItemFormatter(logItem)).invoke();
        Intrinsics.checkNotNullParameter(string, "string");
        // Every level goes out through Log.d under the tag DefaultConsolePrinter, so the LogLevel
        // shows only inside the text and never as the Android log priority.
        Log.d("DefaultConsolePrinter", string);
    }
}
