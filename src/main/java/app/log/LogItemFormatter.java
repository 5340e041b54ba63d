/*
 * Formats a LogItem into the one-line text that BleLogger writes, as a zero-argument Kotlin
 * function.
 */
package app.log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LogItemFormatter extends Lambda implements Function0 {

    public final LogItem item;

    @Override
    public Object invoke() {
        // For example, category BleLogger, level Info, message "x", code 5 and no detail give
        // "category: BleLogger, level: info, message: x, code: 5, detail_message: null". level
        // cannot be null here, since LogItem rejects it.
        String code = String.valueOf(this.item.code);
        LogItem item = this.item;
        String message = item.message;
        return "category: " + item.category + ", level: " + item.level.value + ", message: " + message + ", code: " + code + ", detail_message: " + this.item.detailedMessage;
    }

    public LogItemFormatter(LogItem item) {
        super(0);
        this.item = item;
    }
}
