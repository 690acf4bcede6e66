package tv.dalvitor.cammentsdk.data.model;

/**
 * An item of the group chat. The chat (ads, group list) is off in BuildConfig, so no item is ever
 * built; AdDetailView only names the type.
 */
public final class ChatItem<T> {
}
