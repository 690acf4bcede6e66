package tv.dalvitor.cammentsdk.views.eurovision;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Shown on a clip tile while the karaoke bot scores the clip.
 */
public final class AnalyzingEuroView extends AppCompatTextView {

    public AnalyzingEuroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
