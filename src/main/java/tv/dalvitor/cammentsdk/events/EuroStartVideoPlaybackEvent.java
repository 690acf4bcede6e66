package tv.dalvitor.cammentsdk.events;

// Time to start the video playback
public final class EuroStartVideoPlaybackEvent {}
