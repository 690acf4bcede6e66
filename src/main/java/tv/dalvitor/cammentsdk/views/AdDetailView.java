/*
 * Exposes a chat-list item view typed to ad messages, adding no behaviour of its own beyond what
 * ChatItemView supplies.
 */
package tv.dalvitor.cammentsdk.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import tv.dalvitor.cammentsdk.aws.messages.AdMessage;
import tv.dalvitor.cammentsdk.data.model.ChatItem;

/**
 * Each constructor and both data accessors only forward to ChatItemView, so binding, layout and
 * drawing of the ad item all come from that class with the type fixed to AdMessage.
 */
public final class AdDetailView extends ChatItemView<AdMessage> {

    public AdDetailView(Context context) {
        super(context);
    }

    public AdDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Overridden only to narrow the item type; the stored item is held by ChatItemView.
     */
    @Override
    public void setData(final ChatItem<AdMessage> item) {
        super.setData(item);
    }

    @Override
    public ChatItem<AdMessage> getData() {
        return super.getData();
    }

}
