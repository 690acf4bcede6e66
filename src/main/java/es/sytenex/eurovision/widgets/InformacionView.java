/*
 * Builds the information screen. On creation it logs a screen view, shows the app's version name
 * and tints the contact button with the edition colour. Tapping that button opens an email draft
 * whose subject is the app name and whose body lists app name, version and Android release.
 * getVersion serves both steps and yields an empty string when the package lookup fails.
 */
package es.sytenex.eurovision.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.dialog.BaseView;
import es.sytenex.eurovision.utils.ColorEditionHelper;
import es.sytenex.eurovision.utils.StatsManagerUtils;

public class InformacionView extends BaseView implements View.OnClickListener {

    /**
     * Filled in onClick with app name, version and OS release; for example "MyApp", "2.1" and "13"
     * give three lines, the last being "S.O.: Android 13", followed by a trailing newline.
     */
    private final String BODY_FORMAT = "Aplicación: %s\nVersión: %s\nS.O.: Android %s\n";
    private Context mContext;

    public InformacionView(Context context) {
        super(context);
        init(context);
    }

    public InformacionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InformacionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Método inicial
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        // Every constructor reaches init, so each new instance sends one "Informacion" screen
        // view.
        StatsManagerUtils.sendScreenView(mContext, "Informacion", null);

        View view = View.inflate(context, R.layout.informacion_view, this);

        // The label is the version string resource, a space, then versionName; if the lookup
        // failed, the label ends with that space.
        String version = String.format("%s %s", context.getString(R.string.version), getVersion(context));
        ((TextView) view.findViewById(R.id.tv_info_version)).setText(version);

        view.findViewById(R.id.bt_info_contactar).setOnClickListener(this);

        // The layout must give this button a GradientDrawable background, otherwise the cast
        // throws; setColor recolours that drawable in place.
        GradientDrawable gradientDrawable = (GradientDrawable) ((Button) view.findViewById(R.id.bt_info_contactar)).getBackground();
        gradientDrawable.setColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
        ((Button) view.findViewById(R.id.bt_info_contactar)).setBackground(gradientDrawable);
    }

    @Override
    public void onClick(View v) {
        String version = getVersion(mContext);
        String osVersion = Build.VERSION.RELEASE;
        String bodyText = String.format(BODY_FORMAT, mContext.getString(R.string.app_name), version, osVersion);


        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare "mailto:" URI limits the choice to email apps; recipient,
        // subject and body come from the extras below.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contacto@soporte.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, bodyText);

        // If no app can handle the intent, the tap is ignored instead of startActivity throwing.
        if (intent.resolveActivity(mContext.getPackageManager()) != null)
            mContext.startActivity(intent);
    }

    private String getVersion(Context context) {
        String version = "";
        try {
            // versionName is read from this app's own package info; flags 0 asks for no extra
            // data.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }
}
