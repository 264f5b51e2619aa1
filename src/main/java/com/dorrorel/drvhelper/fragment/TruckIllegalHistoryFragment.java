/*
 * Sets up a history list with its own layout and the same adapter pattern as TruckIllegalFragment.
 * Unlike that fragment, setRecords only stores the list, and the adapter is refreshed when
 * setUserVisibleHint reports the page visible.
 */
package com.dorrorel.drvhelper.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.VVRecordBean;

import java.util.List;

public class TruckIllegalHistoryFragment extends BaseFragment {
	List<VVRecordBean> records;
	Resources resources;
	LayoutInflater inflater;

	private TruckIllegalHistoryAdapter adapter = null;
	private ListView listView; 
	

	private void initViews(View root) {
		listView = (ListView)root.findViewById(R.id.list_truck_illegal);
		adapter = new TruckIllegalHistoryAdapter(this);
		listView.setAdapter(adapter);
		
		TextView emptyView = (TextView)root.findViewById(R.id.tv_empty);
		listView.setEmptyView(emptyView);
	}
	
	public void setRecords(List<VVRecordBean> records) {
		// The adapter is not notified here; setUserVisibleHint does that once the page becomes
		// visible.
		this.records = records;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before initViews, since the adapter reads resources and inflater for every row it
		// builds.
		resources = getResources();
		View root = inflater.inflate(R.layout.truck_illegal_history_fragment_layout,
				null);
		this.inflater = inflater;
		
		initViews(root);
		return root;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager may mark the page visible before its view, and so the adapter, is created.
		if(isVisibleToUser && adapter != null){
			// refresh the list when the page becomes visible
			adapter.notifyDataSetChanged();
		}
	}
	
}
