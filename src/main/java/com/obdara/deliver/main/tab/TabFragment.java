/*
 * Base for tab pages: it binds annotated view fields once the view exists and supplies empty hooks
 * (refreshHead, onRefresh, setFragmentTitle) for subclasses to override. The view itself comes
 * from BaseFragment unless a subclass replaces onCreateView.
 */
package com.obdara.deliver.main.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.obdara.deliver.common.base.BaseFragment;

public class TabFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding runs after the superclass call, so fields annotated with BindView in subclasses
		// are filled before the subclass's own onViewCreated code continues.
		ButterKnife.bind(this, view);
	}
	
	public void refreshHead(JSONObject dataJson){
		
	}
	
	@Override
	public void onRefresh() {
		
	}
	
	public void setFragmentTitle(int position,String title) {
	}

}
