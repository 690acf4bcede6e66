/*
 * Loads a row image through EurovisionGlide after resizing its URL to fit the screen.
 */
package es.sytenex.eurovision.widgets.detalle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.helpers.ImageResizerHelper;

public class ViewHolderImagen extends RecyclerView.ViewHolder {

    private ImageView imageView;

    public ViewHolderImagen(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.img_imagen_detalle);
    }

    public void setImage(String imageUrl, Context context){
        // Requests the image at the device width and the ImageView's layout height, without
        // cropping; the placeholder shows until the load finishes.
        imageUrl = ImageResizerHelper.getUrlResizerWithoutCrop(imageUrl, ImageResizerHelper.getDeviceWidth(context),
                imageView.getLayoutParams().height);
        EurovisionGlide
                .with(context)
                .load(imageUrl)
                .placeholder(R.drawable.noimagen)
                .into(imageView);
    }
}
