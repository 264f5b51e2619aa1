/*
 * Shows a list of records through TruckIllegalAdapter, which reads this fragment's records,
 * inflater and resources fields. setRecords may run before or after the view exists: the records
 * are stored either way, and the adapter is told to refresh only once onCreateView has created it.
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

public class TruckIllegalFragment extends BaseFragment {
	List<VVRecordBean> records;
	LayoutInflater inflater;

	private TruckIllegalAdapter adapter = null;
	private ListView listView; 
	Resources resources = null;

	private void initViews(View root) {
		listView = (ListView)root.findViewById(R.id.list_truck_illegal);
		adapter = new TruckIllegalAdapter(this);
		listView.setAdapter(adapter);
		
		TextView emptyView = (TextView)root.findViewById(R.id.tv_empty);
		// tv_empty is shown while the adapter reports zero rows, including while records is still
		// null.
		listView.setEmptyView(emptyView);
	}
	
	public void setRecords(List<VVRecordBean> records) {
		this.records = records;
		
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// resources and inflater are set before initViews because the adapter reads both each time
		// it builds a row.
		resources = getResources();
		View root = inflater.inflate(R.layout.truck_illegal_no_handler_fragment_layout,
				null);
		this.inflater = inflater;
		
		initViews(root);
		return root;
	}
	
}
