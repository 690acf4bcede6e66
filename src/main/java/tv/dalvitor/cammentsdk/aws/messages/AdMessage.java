package tv.dalvitor.cammentsdk.aws.messages;

/**
 * Ad message of the group chat. Ads are off in BuildConfig (SHOW_ADS false): AdDetailView only
 * names the type.
 */
public final class AdMessage {
}
