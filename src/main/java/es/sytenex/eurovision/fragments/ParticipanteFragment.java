/*
 * Shows the participant list given through setData as a grid with 3 columns on tablets and 2
 * otherwise, spaced by ItemDecorationAlbumColumns. Tapping a participant opens
 * DetalleParticipanteActivity with that participant as a serializable extra.
 */
package es.sytenex.eurovision.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.DetalleParticipanteActivity;
import es.sytenex.eurovision.adapter.ItemDecorationAlbumColumns;
import es.sytenex.eurovision.adapter.ParticipanteAdapter;
import es.sytenex.eurovision.api.objects.estructura.Participante;
import es.sytenex.eurovision.base.BaseFragment;

import java.util.List;

public class ParticipanteFragment extends BaseFragment{

	@BindView(R.id.recycler_participantes) RecyclerView mRecyclerParticipantes;

	/**
	 * Must be set through setData before the view is created; the adapter receives it at that
	 * point.
	 */
	private List<Participante> mParticipanteList;


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ParticipanteAdapter adapter = new ParticipanteAdapter(mParticipanteList, getContext(),
				R.layout.participante_small_item, new ParticipanteAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(Participante _item) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_PARTICIPANTE", _item);
				intent.putExtras(bundle);

				intent.setClass(getActivity(), DetalleParticipanteActivity.class);
				startActivity(intent);
			}
		});

		mRecyclerParticipantes.setAdapter(adapter);
		// The column count is read from isTablet here and in the decoration below; both use the
		// same 3-or-2 value so the spacing matches the columns.
		mRecyclerParticipantes.setLayoutManager(new GridLayoutManager(getContext(), getContext()
				.getResources()
				.getBoolean(R.bool.isTablet) ? 3 : 2));
		mRecyclerParticipantes.addItemDecoration(
				new ItemDecorationAlbumColumns(getResources()
						.getDimensionPixelSize(R.dimen.margen_listado_participantes),
						getContext()
								.getResources()
								.getBoolean(R.bool.isTablet)?3:2));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only rebinds the rows; the column count and decoration are not recomputed on a
		// configuration change.
		mRecyclerParticipantes.getAdapter().notifyDataSetChanged();
	}

	public void setData(List<Participante> _data) {
		mParticipanteList = _data;
	}

	@Override
	public int getFragmentView() {
		return R.layout.fragment_participantes;
	}
}
