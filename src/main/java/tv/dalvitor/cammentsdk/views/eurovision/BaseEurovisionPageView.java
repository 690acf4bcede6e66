/*
 * Turns itself into one onboarding page. bindPage stores the page and listener, inflates that
 * page's layout into this view, then either centers it in the parent or, for anchored pages,
 * right-aligns it just above the anchor, and finally wires its OK and close buttons. Clicks reach
 * the listener through notifyButtonClick and notifyCloseClick, which pass along the stored page.
 * The steps must run in that order, since measuring and findViewById both need the inflated
 * children.
 */
package tv.dalvitor.cammentsdk.views.eurovision;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import tv.dalvitor.cammentsdk.R;
import tv.dalvitor.cammentsdk.helpers.EurovisionPage;
import tv.dalvitor.cammentsdk.utils.CommonUtils;

/**
 * Subclasses add no layout of their own; one instance shows whichever page bindPage is given, and
 * RetryPageEuroView overrides both notify methods to add work after the listener call.
 */
abstract class BaseEurovisionPageView extends RelativeLayout {
    /**
     * Null until bindPage runs, so getPage and the listener callbacks see null before then.
     */
    private EurovisionPage page;
    private EuroPageListener listener;

    public BaseEurovisionPageView(Context context) {
        super(context);
    }

    public BaseEurovisionPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEurovisionPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseEurovisionPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Precondition: the view must already have RelativeLayout.LayoutParams, from a RelativeLayout
     * parent or set directly, because both branches cast getLayoutParams and call methods on it. A
     * second call inflates another layout into the same view.
     */
    void bindPage(EurovisionPage page, View anchor, final EuroPageListener listener) {
        this.page = page;
        this.listener = listener;
        // Inflate layout
        switch (page) {
            case HELLO:
                inflate(getContext(), R.layout.cmmsdk_euro_hello, this);
                break;
            case WHEN_TO_SING:
                inflate(getContext(), R.layout.cmmsdk_euro_sing, this);
                break;
            case OH_NO:
                inflate(getContext(), R.layout.cmmsdk_euro_oh_no, this);
                break;
            case RESULTS:
                inflate(getContext(), R.layout.cmmsdk_euro_results_middle, this);
                break;
            case RETRY:
                inflate(getContext(), R.layout.cmmsdk_euro_retry, this);
                break;
        }
        // Position
        if (anchor == null) {
            // Center it
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            // With no anchor, every page is centered in the parent.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            setLayoutParams(params);
        } else {
            // Align with the anchor view
            int[] position = new int[2];
            anchor.getLocationOnScreen(position);
            Rect anchorRect = new Rect(position[0],
                    position[1],
                    position[0] + anchor.getWidth(),
                    position[1] + anchor.getHeight()
            );
            // Get the full height for alignment
            this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // UNSPECIFIED specs let the children report their natural size, so this height covers
            // the whole page; it only includes the content because inflate ran first.
            final int height = getMeasuredHeight();
            // Set custom layout params
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            int spacingDp, marginRight, marginTop;
            // Only WHEN_TO_SING and OH_NO use the anchor. For other pages the params are set back
            // unchanged, so they get no centering rule either.
            switch (page) {
                case WHEN_TO_SING:
                case OH_NO:
                    // Right align
                    spacingDp = 8;
                    // Put just above the anchor view
                    marginRight = (anchorRect.right - anchorRect.left) / 2;
                    // Example for marginTop: anchor top 1000 px, page
                    // height 300 px and 8 dp = 16 px at density 2 give 684, so the page ends 16 px
                    // above the anchor. The right margin is half the anchor width, e.g. 60 for 120
                    // px.
                    marginTop = anchorRect.top - height - CommonUtils.dpToPx(getContext(), spacingDp);
                    // Layout params
                    params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    // Left and bottom margins stay 0; the top margin sets the vertical position
                    // and the right margin shifts the page in from the parent's end edge.
                    params.setMargins(0, marginTop, marginRight, 0);
                    break;
                default:
                    break;
            }
            setLayoutParams(params);
        }
        // Handle the button on the pages that have one
        switch (page) {
            // Only HELLO, WHEN_TO_SING and RETRY get an OK button handler, so those layouts must
            // contain cmmsdk_btn_ok.
            case HELLO:
            case WHEN_TO_SING:
            case RETRY:
                Button btn = findViewById(R.id.cmmsdk_btn_ok);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notifyButtonClick();
                    }
                });
                break;
        }
        // Handle the close button
        switch (page) {
            // Every page gets its close button wired, so each page layout needs cmmsdk_ib_close.
            case HELLO:
            case WHEN_TO_SING:
            case OH_NO:
            case RESULTS:
            case RETRY:
                ImageButton btnClose = findViewById(R.id.cmmsdk_ib_close);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notifyCloseClick();
                    }
                });
                break;
        }
    }

    public EurovisionPage getPage() {
        return page;
    }

    /**
     * Package-private so subclasses can override it. When no listener was bound, the click is
     * dropped.
     */
    void notifyCloseClick() {
        if (listener != null) {
            listener.onCloseClick(page);
        }
    }

    void notifyButtonClick() {
        if (listener != null) {
            listener.onButtonClick(page);
        }
    }
}
