/*
 * Small widget showing a country's flag and a numeric score. Every constructor inflates
 * cmmsdk_euro_dalvitor_score into the view itself, so the flag and score children exist before
 * setData looks them up; setData can be called again to replace both.
 */
package tv.dalvitor.cammentsdk.views.eurovision;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.dalvitor.cammentsdk.R;
import tv.dalvitor.cammentsdk.data.model.EuroCountry;

public final class DalvitorScoreView extends RelativeLayout {

    public DalvitorScoreView(Context context) {
        super(context);
        inflateView(context);
    }

    public DalvitorScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public DalvitorScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DalvitorScoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView(context);
    }

    private void inflateView(Context context) {
        inflate(context, R.layout.cmmsdk_euro_dalvitor_score, this);
    }

    /**
     * country must be non-null, because a switch on a null enum throws NullPointerException.
     * ITALY, GERMANY, FRANCE and SPAIN get their own small flag, and every other country shows the
     * GB flag. The score is written as decimal text, e.g. 12 becomes "12".
     */
    public void setData(EuroCountry country, int score) {
        // Flag
        ImageView flag = findViewById(R.id.cmmsdk_iv_flag);
        int resFlag;
        switch (country) {
            case ITALY:
                resFlag = R.drawable.cmmsdk_flag_it_small;
                break;
            case GERMANY:
                resFlag = R.drawable.cmmsdk_flag_de_small;
                break;
            case FRANCE:
                resFlag = R.drawable.cmmsdk_flag_fr_small;
                break;
            case SPAIN:
                resFlag = R.drawable.cmmsdk_flag_es_small;
                break;
            default:
                resFlag = R.drawable.cmmsdk_flag_gb_small;
                break;
        }
        flag.setImageResource(resFlag);
        // Score
        ((TextView) findViewById(R.id.cmmsdk_tv_score)).setText(String.valueOf(score));
    }
}
