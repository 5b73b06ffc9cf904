/* Stand-in for Fragmentation (me.yokeyword.fragmentation): a support Fragment that keeps its
 * activity in _mActivity and calls onLazyInitView once per view, the first time it is visible. */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;
    private boolean created;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        savedState = savedInstanceState;
        lazyInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        created = false;
        lazyInitDone = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyInit();
    }

    private void lazyInit() {
        if (created && !lazyInitDone && !isHidden() && getUserVisibleHint()) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }
}
