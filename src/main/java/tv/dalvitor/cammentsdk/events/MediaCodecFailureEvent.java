package tv.dalvitor.cammentsdk.events;

/**
 * This event signals when dalvitor sdk has detected a failure with the MediaCodec API
 */
public final class MediaCodecFailureEvent {}
