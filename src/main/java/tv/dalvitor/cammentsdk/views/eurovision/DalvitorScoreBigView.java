/*
 * Shows a country's flag and a clip's score, plus a share button when the clip is one's own.
 * setData must run before the button is clicked: the click looks the clip up by the stored uuid
 * and shares only if the clip has karaoke bot data, taking the maximum score and the link from
 * that data. The static share method renders a DalvitorShareScoreView off screen into a square PNG
 * in the cache directory and offers it with the link through a system chooser.
 * BaseEurovisionOverlay's results page uses the same share method.
 */
package tv.dalvitor.cammentsdk.views.eurovision;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvitor.clientsdk.model.DalvitorBotDataKaraoke;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tv.dalvitor.cammentsdk.R;
import tv.dalvitor.cammentsdk.data.DalvitorProvider;
import tv.dalvitor.cammentsdk.data.model.CDalvitor;
import tv.dalvitor.cammentsdk.data.model.EuroCountry;
import tv.dalvitor.cammentsdk.utils.CommonUtils;

/**
 * Big flag-and-score of a playing clip; one's own clip can share its score card from here.
 */
public final class DalvitorScoreBigView extends RelativeLayout {

    /**
     * Side length in dp of the square share picture; CommonUtils.dpToPx turns it into pixels for
     * both the layout and the bitmap.
     */
    private static final int SHARE_CARD_DP = 320;

    private EuroCountry country;
    private int score;
    private String dalvitorUuid;

    public DalvitorScoreBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.cmmsdk_euro_dalvitor_score_big, this);
        findViewById(R.id.cmmsdk_btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clip is looked up at click time, not in setData. If there is no clip, no bot
                // data or no karaoke part, the click does nothing.
                CDalvitor dalvitor = DalvitorProvider.getDalvitorByUuid(dalvitorUuid);
                DalvitorBotDataKaraoke karaoke = dalvitor == null || dalvitor.getBotData() == null
                        ? null : dalvitor.getBotData().getKaraoke();
                if (karaoke != null) {
                    share(getContext(), country, score,
                            karaoke.getMaxScore() == null ? 0 : karaoke.getMaxScore().intValue(), karaoke.getShareUrl());
                }
            }
        });
    }

    public void setData(EuroCountry country, int score, String dalvitorUuid, boolean isOwn) {
        this.country = country;
        this.score = score;
        this.dalvitorUuid = dalvitorUuid;
        int resFlag;
        // Every country other than the four listed gets the GB flag.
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
        ((ImageView) findViewById(R.id.cmmsdk_iv_flag)).setImageResource(resFlag);
        ((TextView) findViewById(R.id.cmmsdk_tv_score)).setText(String.valueOf(score));
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        findViewById(R.id.cmmsdk_btn_share).setVisibility(isOwn ? View.VISIBLE : View.GONE);
    }

    /**
     * Shares the score card (DalvitorShareScoreView drawn into a picture) with the clip's link.
     */
    static void share(Context context, EuroCountry country, int score, int maxScore, String shareUrl) {
        // The card is built fresh and never attached to a window, so it must be measured and laid
        // out by hand before draw; otherwise it would draw at zero size.
        DalvitorShareScoreView card = new DalvitorShareScoreView(context, country, score, maxScore);
        int side = CommonUtils.dpToPx(context, SHARE_CARD_DP);
        card.measure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
        card.layout(0, 0, side, side);
        // ARGB_8888 takes 4 bytes per pixel, so a 640 px side needs 640 × 640 × 4 = 1,638,400
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        // The file name is fixed, so each share overwrites the previous card.
        File file = new File(context.getCacheDir(), "cmmsdk_share_score.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("share", "score card", e);
            // If writing fails, nothing is shared and the error is only logged.
            return;
        }
        // The authority must match a FileProvider declared under the package name plus this
        // suffix, and that provider must cover the cache directory, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".cmmsdk.fileprovider", file);
        // The read-permission flag lets the receiving app open the content URI for this one share.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, shareUrl)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick a target app, with the cmmsdk_share string as its title.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.cmmsdk_share)));
    }
}
