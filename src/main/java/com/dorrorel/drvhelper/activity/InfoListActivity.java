/*
 * Lists the messages of one type. The caller passes the type's number and name as extras;
 * loadInfoList sets the header to that name and runs GetMsgDetailsListRunnable on a worker thread
 * with InfoListHandler. InfoListAdapter draws each row from the infos field with title, formatted
 * time and summary. Item clicks and pull-to-refresh go to listener classes given this activity.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.InfoBean;
import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.runnable.GetMsgDetailsListRunnable;
import com.dorrorel.drvhelper.util.DateUtil;
import com.dorrorel.drvhelper.util.ThreadUtil;

import java.util.List;

/**
 * 消息详情列表
 */
public class InfoListActivity extends BaseActivity {

	private TextView backView;
	private TextView titleView;
	PullToRefreshListView refreshList;
	private ListView listView;
	InfoListAdapter adapter;
	/**
	 * Null at first; the adapter shows no rows until it is set.
	 */
	List<InfoBean> infos;

	private Handler handler = new InfoListHandler(this);

	/**
	 * 加载数据列表
	 */
	final void loadInfoList() {
		// Defaults to 0 when the caller gave no type number.
		int infoTypeNo = getIntent().getIntExtra("info_type_no", 0);
		String infoTypeName = getIntent().getStringExtra("info_type_name");
		// Needs titleView, so this method runs only after initViews.
		titleView.setText(infoTypeName);

		GetMsgDetailsListRunnable runnable = new GetMsgDetailsListRunnable(
				handler, infoTypeNo);
		ThreadUtil.execute(runnable);
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.btn_back);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.header_title);

		refreshList = (PullToRefreshListView) findViewById(R.id.refresh_msgdetails_list);
		listView = refreshList.getRefreshableView();
		adapter = new InfoListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InfoListItemClickListener(this));
		// The refresh listener is attached to the wrapper, the item listener to its inner
		// ListView.
		refreshList.setOnRefreshListener(new InfoListRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Finishes by class through ActivityStack, as the message type screen does.
			ActivityStack.getInstance().finish(InfoListActivity.class);
			break;
		}
	}

	public class InfoListAdapter extends BaseAdapter {

		public InfoListAdapter() {
		}

		@Override
		public int getCount() {
			return infos == null ? 0 : infos.size();
		}

		@Override
		public InfoBean getItem(int position) {
			// Needs infos to be loaded; positions run from 0 to getCount() - 1.
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InfoListViewHolder holder;
			// Recycled rows reuse the holder stored in their tag; new rows are inflated with this
			// activity as context and tagged below.
			if (convertView != null) {
				holder = (InfoListViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(InfoListActivity.this,
						R.layout.info_list_item, null);
				holder = new InfoListViewHolder(this);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.info_title);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.info_time);
				holder.summaryView = (TextView) convertView
						.findViewById(R.id.info_summary);
				convertView.setTag(holder);
			}
			InfoBean info = getItem(position);
			holder.titleView.setText(info.getInfo_title());
			holder.timeView
					.setText(DateUtil.formatDate(info.getCreate_time()));
			holder.summaryView.setText(info.getInfo_summary());
			return convertView;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_list_activity);
		initViews();
		loadInfoList();
	}
}
