/*
 * Empty event class with no fields; its type alone is the signal.
 */
package tv.dalvitor.cammentsdk.events;

public final class EuroStartHelloPageEvent {}
