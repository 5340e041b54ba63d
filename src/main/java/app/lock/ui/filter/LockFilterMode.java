/*
 * Values that LockListAdapter uses for both its sort mode and its status filter.
 */
package app.lock.ui.filter;

public enum LockFilterMode { NameWise, DistanceWise, All, Programmed, NotProgrammed }
