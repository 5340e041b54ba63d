/*
 * Logger with no behaviour of its own; BleLogger assigns it as the initial printer.
 */
package app.log;

public final class NoOpLogger implements Logger {

}
