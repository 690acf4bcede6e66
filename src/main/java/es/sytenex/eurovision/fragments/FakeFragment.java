/*
 * Gives BaseFragment the fake_fragment layout and adds no behaviour of its own.
 */
package es.sytenex.eurovision.fragments;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.base.BaseFragment;

public class FakeFragment extends BaseFragment {

    @Override
    public int getFragmentView() {
        return R.layout.fake_fragment;
    }

}
