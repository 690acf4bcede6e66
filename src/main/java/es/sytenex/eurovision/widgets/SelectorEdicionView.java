package es.sytenex.eurovision.widgets;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.adapter.SelectorEdicionAdapter;
import es.sytenex.eurovision.dialog.BaseView;
import es.sytenex.eurovision.helpers.EstructuraSingleton;

/**
 * Grid of the editions' logos. Picking one shows that edition in MainActivity, so the context
 * must be a MainActivity, and closes the dialog.
 */
public class SelectorEdicionView extends BaseView implements AdapterView.OnItemClickListener {

    public SelectorEdicionView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.selector_edicion_view, this);
        GridView grid = (GridView) view.findViewById(R.id.grid_ediciones);
        grid.setAdapter(new SelectorEdicionAdapter(context, EstructuraSingleton.getInstance(context).getEdiciones()));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((MainActivity) getContext()).initialize(position);
        dismissDialog();
    }
}
