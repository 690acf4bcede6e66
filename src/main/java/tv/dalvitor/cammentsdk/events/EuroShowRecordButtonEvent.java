/*
 * Empty event with no fields, posted by AudioHelper when a recording is too short to keep.
 */
package tv.dalvitor.cammentsdk.events;

public final class EuroShowRecordButtonEvent {}
