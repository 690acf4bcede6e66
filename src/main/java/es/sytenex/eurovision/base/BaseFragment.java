/*
 * Subclasses only name a layout, and the view lifecycle pairs a ButterKnife bind in onCreateView
 * with an unbind in onDestroyView.
 */
package es.sytenex.eurovision.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getFragmentView and binds its views, which are released
 * again in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView; it stays null if no view was ever created, which onDestroyView checks.
     */
    private Unbinder unbinder;

    public abstract int getFragmentView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getFragmentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }
}
