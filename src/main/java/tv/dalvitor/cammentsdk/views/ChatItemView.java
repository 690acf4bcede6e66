package tv.dalvitor.cammentsdk.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.dalvitor.cammentsdk.data.model.ChatItem;

/**
 * A view of one chat item. The chat (ads, group list) is off in BuildConfig; the view only keeps
 * its item.
 */
public abstract class ChatItemView<T> extends FrameLayout {

    private ChatItem<T> item;

    public ChatItemView(Context context) {
        super(context);
    }

    public ChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setData(ChatItem<T> item) {
        this.item = item;
    }

    public ChatItem<T> getData() {
        return item;
    }
}
