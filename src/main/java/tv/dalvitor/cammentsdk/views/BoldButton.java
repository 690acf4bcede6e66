/*
 * Renders an AppCompat button in the SDK's bold typeface, applying it in every constructor.
 */
package tv.dalvitor.cammentsdk.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import tv.dalvitor.cammentsdk.utils.FontUtils;

/**
 * A button that applies the bold font.
 */
public final class BoldButton extends AppCompatButton {

  public BoldButton(Context context) {
    super(context);
    applyBoldFont();
  }

  public BoldButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      applyBoldFont();
  }

  public BoldButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      applyBoldFont();
    }

  /**
   * Skipped in the layout editor's preview mode, where FontUtils is not called. Elsewhere the
   * typeface comes from the shared FontUtils instance.
   */
  private void applyBoldFont() {
    if (!isInEditMode()) {
      setTypeface(FontUtils.getInstance().getBoldTypeFace());
    }
  }
}
