package com.obdara.deliver.common.base;

import androidx.fragment.app.Fragment;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;

/**
 * Base of every fragment. onRefresh is called by the tab bar when a tab is clicked again.
 */
public class BaseFragment extends Fragment {

    public void onRefresh() {
    }

    public void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(getActivity(), msg);
    }
}
