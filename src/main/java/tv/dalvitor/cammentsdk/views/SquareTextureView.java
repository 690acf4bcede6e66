package tv.dalvitor.cammentsdk.views;

import android.content.Context;
import android.view.TextureView;

/**
 * Texture a clip plays into, as high as it is wide.
 */
final class SquareTextureView extends TextureView {

    SquareTextureView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
