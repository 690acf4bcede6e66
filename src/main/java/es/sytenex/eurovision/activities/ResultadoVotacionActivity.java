/*
 * Shows the voting results passed in the launching Intent as a list. The toolbar and status bar
 * are tinted with the current edition's colours, and the cast mini-controller stub is inflated.
 * The results arrive as a raw List in a serializable extra and are handed to
 * VotacionResultadoAdapter. The back control simply finishes the activity.
 */
package es.sytenex.eurovision.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.adapter.VotacionResultadoAdapter;
import es.sytenex.eurovision.base.BaseActivity;
import es.sytenex.eurovision.utils.ColorEditionHelper;

import java.util.List;

public class ResultadoVotacionActivity extends BaseActivity {

    @BindView(R.id.castMiniController)
    public ViewStub mCastViewStub;

    @BindView(R.id.toolbar)
    Toolbar mtoolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.lv_votacion_resultado)
    ListView mListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives null and leaves the list without an adapter. An extra that is not
        // a List throws ClassCastException at this cast.
        List listadoVotacion = (List) getIntent().getSerializableExtra("es.sytenex.eurovision.EXTRA_RESULTADO_VOTACION");

        if (listadoVotacion != null) {
            mListView.setAdapter(new VotacionResultadoAdapter(listadoVotacion, this));
        }

        // configToolbar runs before the tint and sets mtoolbar again from the layout.
        configToolbar();
        mtoolbar.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(this));
        setStatusBarColor(ColorEditionHelper.getSecundaryEditionColor(this));
        inflateCastMiniController();
    }

    private void setStatusBarColor(int colorEdition) {
        // Below Lollipop the status bar keeps its theme colour. From Lollipop on,
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
        // translucent-status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(colorEdition);
        }
    }

    private void configToolbar() {
        mtoolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle.setText("Resultado votaci\u00f3n");
        setSupportActionBar(mtoolbar);
        // Hides the action bar's own title so only the text in mToolbarTitle is shown.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    @OnClick(R.id.img_back)
    public void clickBack() {
        finish();
    }

    private void inflateCastMiniController() {
        try {
            // inflate() throws if the stub was already inflated or has no parent. The error is
            // ignored so the screen still opens.
            mCastViewStub.inflate();
        } catch (Exception e) {
            // the stub may already be inflated
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_votacion_resultado;
    }
}
