/*
 * One page of a cover pager showing a news or media item. The raw object, pager position and
 * owning UltimasNoticiasPortadaView must be set before the view is created, since onViewCreated
 * and tap handling read them. The object is read as a Gson LinkedTreeMap and converted through
 * JSON into NoticiaRtve or MediaRtve, which sets the title. A resized image is loaded after the
 * ImageView is laid out, with a placeholder image loaded into a separate view.
 */
package es.sytenex.eurovision.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.NoticiaRtve;
import es.sytenex.eurovision.base.BaseFragment;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.widgets.UltimasNoticiasPortadaView;

public class UltimaNoticiaFragment extends BaseFragment {

	ImageView mImageNoticia;
	TextView mTituloNoticia;
	ImageView mImagePlaceholder;

	private int mPagerPosition;
	/**
	 * Expected to be a LinkedTreeMap from generic Gson parsing; onViewCreated casts it.
	 */
	Object mObject;
	private UltimasNoticiasPortadaView mUltimasNoticiasPortadaView;
	private Context mContext;

	public void setRtveObject(Object object) {
		mObject = object;
	}

	public void setPagerPosition(int _position) {
		mPagerPosition = _position;
	}
	public void setUltimasNoticiasPortadaView(UltimasNoticiasPortadaView _ultimasNoticiasPortadaView) {
		mUltimasNoticiasPortadaView = _ultimasNoticiasPortadaView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContext = view.getContext();
		mImageNoticia = (ImageView) view.findViewById(R.id.img_ultima_notica);
		mTituloNoticia = (TextView) view.findViewById(R.id.tv_ultima_noticia);
		mImagePlaceholder = (ImageView) view.findViewById(R.id.placeholder_ultima_noticia);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reports this page's position to the owning cover view.
				mUltimasNoticiasPortadaView.tapPagerItem(mPagerPosition);
			}
		});


		EurovisionGlide
				.with(getActivity())
				.load(R.drawable.noimagen)
				.centerCrop()
				.into(mImagePlaceholder);

		final Gson gson = new Gson();
		String json = gson.toJson(mObject);

		// Any object that is not a LinkedTreeMap makes this cast throw.
		LinkedTreeMap treeMap = (LinkedTreeMap) mObject;

		// Treated as news only when the map has both a "contentType" key and a "noticia" key and
		// contentType equals "noticia"; everything else is parsed as MediaRtve.
		if (treeMap.containsKey("contentType") && treeMap.containsKey("noticia")
				&& treeMap.get("contentType").equals("noticia")) {

			final NoticiaRtve mNoticiaRtve = gson.fromJson(json, NoticiaRtve.class);

			if (mNoticiaRtve != null) {
				// Posting delays the size read until after layout, so getWidth and getHeight
				// return the measured size.
				mImageNoticia.post(new Runnable() {
					@Override
					public void run() {
						if (mImageNoticia != null) {
							int width = mImageNoticia.getWidth();
							int height = mImageNoticia.getHeight();

							// Asks for an image 1.3 times the view width at the same height; for
							// example, a 400 px wide view requests 520 px.
							width = (int) (width * 1.3);
							String urlImagen = ImageResizerHelper.getNoticiaImageUrlResizer(mNoticiaRtve.image, width, height);


							// News images fall back to the noimagen drawable on error; the media
							// branch below uses centerCrop and sets no error image.
							EurovisionGlide
									.with(mContext)
									.load(urlImagen)
									.error(R.drawable.noimagen)
									.into(mImageNoticia);
						}
					}
				});
				mTituloNoticia.setText(mNoticiaRtve.longTitle);
			}
		} else {
			final MediaRtve mediaRtve = gson.fromJson(json, MediaRtve.class);

			mImageNoticia.post(new Runnable() {
				@Override
				public void run() {
					if (mImageNoticia != null) {
						int width = mImageNoticia.getWidth();
						int height = mImageNoticia.getHeight();

						width = (int) (width * 1.3);
						// The media branch passes contentId to the resizer rather than an image
						// field.
						String urlImagen = ImageResizerHelper.getNoticiaImageUrlResizer(mediaRtve.contentId, width, height);

						EurovisionGlide
								.with(mContext)
								.load(urlImagen)
								.centerCrop()
								.into(mImageNoticia);
					}
				}
			});
			mTituloNoticia.setText(mediaRtve.longTitle);
		}
	}

	@Override
	public int getFragmentView() {
		return R.layout.ultimas_noticias_item;
	}
}
