/*
 * Renders an AppCompat text view in the SDK's bold typeface. Each constructor calls super first
 * and then applies the font.
 */
package tv.dalvitor.cammentsdk.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import tv.dalvitor.cammentsdk.utils.FontUtils;

/**
 * A text view that applies the bold font.
 */
public final class BoldTextView extends AppCompatTextView {

  public BoldTextView(Context context) {
    super(context);
    applyBoldFont();
  }

  public BoldTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    applyBoldFont();
  }

  public BoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyBoldFont();
  }

  /**
   * Skipped in the layout editor's preview mode, so FontUtils is only called on a real device.
   * This also overrides any typeface set through XML attributes.
   */
  private void applyBoldFont() {
    if (!isInEditMode()) {
      setTypeface(FontUtils.getInstance().getBoldTypeFace());
    }
  }
}
