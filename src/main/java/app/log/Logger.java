/*
 * Marker type for log sinks; it declares no methods.
 */
package app.log;

public interface Logger {

}
