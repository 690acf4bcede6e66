/*
 * Builds a shareable results card from the data passed to its only constructor: it inflates
 * cmmsdk_euro_results_share into itself and fills in the flag, singer, song, score and maximum
 * score. Singer and song come from the EurovisionHelper singleton for the given country. It
 * extends the page base class but never calls bindPage, so its page and listener stay null and its
 * notify methods do nothing.
 */
package tv.dalvitor.cammentsdk.views.eurovision;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.dalvitor.cammentsdk.R;
import tv.dalvitor.cammentsdk.data.model.EuroCountry;
import tv.dalvitor.cammentsdk.helpers.EurovisionHelper;

public final class DalvitorShareScoreView extends BaseEurovisionPageView {

    /**
     * Public
     */

    public DalvitorShareScoreView(Context context, EuroCountry country, int score, int totalScore) {
        super(context);
        // The card is complete once construction returns; country must be non-null for the flag
        // switch.
        bindShareView(context, country, score, totalScore);
    }

    /**
     * Private
     */

    private void bindShareView(Context context, EuroCountry country, int score, int totalScore) {
        // inflate with this as root returns this view, so view.findViewById searches the same
        // children. The maximum score is totalScore as decimal text, e.g. "20" for 20, passed as
        // the single argument of the cmmsdk_max_score_format resource.
        View view = inflate(context, R.layout.cmmsdk_euro_results_share, this);
        // Flag
        ImageView flag = view.findViewById(R.id.cmmsdk_iv_flag);
        int resFlag;
        // This is the same mapping as DalvitorScoreView but with the larger share drawables.
        // Unknown countries fall back to GB.
        switch (country) {
            case ITALY:
                resFlag = R.drawable.cmmsdk_share_flag_it;
                break;
            case GERMANY:
                resFlag = R.drawable.cmmsdk_share_flag_de;
                break;
            case FRANCE:
                resFlag = R.drawable.cmmsdk_share_flag_fr;
                break;
            case SPAIN:
                resFlag = R.drawable.cmmsdk_share_flag_es;
                break;
            default:
                resFlag = R.drawable.cmmsdk_share_flag_gb;
                break;
        }
        flag.setImageResource(resFlag);
        // Singer and song
        ((TextView) view.findViewById(R.id.cmmsdk_tv_singer)).setText(EurovisionHelper.getInstance().getSingerName(country));
        ((TextView) view.findViewById(R.id.cmmsdk_tv_song)).setText(EurovisionHelper.getInstance().getSongName(country));
        // Score
        ((TextView) view.findViewById(R.id.cmmsdk_tv_score)).setText(String.valueOf(score));
        // Max score
        ((TextView) view.findViewById(R.id.cmmsdk_tv_max_score)).setText(
            String.format(getResources().getString(R.string.cmmsdk_max_score_format), String.valueOf(totalScore))
        );
    }
}
