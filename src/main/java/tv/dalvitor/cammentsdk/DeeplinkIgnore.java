/*
 * Declares no methods, so it only gives classes a type to implement.
 */
package tv.dalvitor.cammentsdk;

public interface DeeplinkIgnore {
}
