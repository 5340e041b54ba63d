/*
 * Severity levels; value is the lowercase text written into formatted log lines.
 */
package app.log;

public enum LogLevel {
    Debug("debug"),
    Info("info"),
    Warn("warn"),
    Error("error");

    public final String value;

    private LogLevel(String value) {
        this.value = value;
    }
}
