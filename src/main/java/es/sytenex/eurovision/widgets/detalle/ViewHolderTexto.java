/*
 * Renders an HTML string in a row's TextView, with clickable links coloured for the current
 * edition.
 */
package es.sytenex.eurovision.widgets.detalle;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.helpers.MovementCheck;
import es.sytenex.eurovision.utils.ColorEditionHelper;
import es.sytenex.eurovision.utils.HtmlTagHandler;

public class ViewHolderTexto extends RecyclerView.ViewHolder{

    TextView textView;

    public ViewHolderTexto(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.tv_texto_detalle);

    }

    public void setTexto(String texto, Context context){
        // HtmlTagHandler receives the tags that Html.fromHtml does not handle itself.
        textView.setText(Html.fromHtml(texto, null, new HtmlTagHandler()));
        // The context must be an Activity, since MovementCheck is built from one.
        textView.setMovementMethod(new MovementCheck((Activity) context));
        textView.setLinkTextColor(ColorEditionHelper.getPrimaryEditionColor(context));
    }
}
