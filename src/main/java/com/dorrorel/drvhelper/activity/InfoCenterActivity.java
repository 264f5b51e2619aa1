/*
 * Screen listing the message types. onCreate binds a pull-to-refresh list and then, only for a
 * logged-in user, runs InfoTypeGetRunnable on a worker thread with InfoCenterHandler.
 * MessageAdapter draws rows straight from the infoTypes field. Item clicks and pull-to-refresh go
 * to listener classes that get this activity.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.bean.InfoTypeBean;
import com.dorrorel.drvhelper.runnable.InfoTypeGetRunnable;
import com.dorrorel.drvhelper.util.ThreadUtil;
import com.dorrorel.drvhelper.util.UserPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息中心Activity
 */
public class InfoCenterActivity extends BaseActivity {

	private TextView backView;
	private TextView titleView;
	PullToRefreshListView refreshList;
	private ListView listView;
	MessageAdapter adapter;
	/**
	 * Null at first; the adapter treats null as an empty list.
	 */
	List<InfoTypeBean> infoTypes;

	private Handler handler = new InfoCenterHandler(this);

	/**
	 * 加载消息类型
	 */
	final void loadInfoTypes() {
		// With no login nothing is loaded, so the list stays empty.
		if (UserPrefs.isLoggedIn()) {
			InfoTypeGetRunnable runnable = new InfoTypeGetRunnable(handler);
			ThreadUtil.execute(runnable);
		}
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.btn_back);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText(R.string.info_activity_header_title);

		refreshList = (PullToRefreshListView) findViewById(R.id.refresh_list);
		// The adapter and click listener go on the inner ListView, while the refresh listener
		// stays on the wrapper.
		listView = refreshList.getRefreshableView();
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InfoCenterItemClickListener(this));
		refreshList.setOnRefreshListener(new InfoCenterRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Finishes by class through ActivityStack rather than by this instance.
			ActivityStack.getInstance().finish(InfoCenterActivity.class);
			break;
		}
	}

	/**
	 * 消息类型列表的Adapter
	 */
	public class MessageAdapter extends BaseAdapter {

		private Context context;

		public MessageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the ListView can draw before data arrives.
			return infoTypes == null ? 0 : infoTypes.size();
		}

		@Override
		public InfoTypeBean getItem(int position) {
			// Needs infoTypes to be loaded. Callers pass positions below getCount().
			return infoTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row id is just the position, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessageViewHolder holder;
			// A recycled row already carries its holder as a tag, set below when it was first
			// inflated, so only new rows are inflated and searched.
			if (convertView != null) {
				holder = (MessageViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(context,
						R.layout.info_type_list_item, null);
				holder = new MessageViewHolder(this);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_msgtype_icon);
				holder.text = (TextView) convertView
						.findViewById(R.id.tv_msgtype_text);
				convertView.setTag(holder);
			}

			InfoTypeBean type = getItem(position);
			// Both the icon and the text are set on every call, since a recycled row still shows
			// the previous type.
			ImageLoader.getInstance().displayImage(type.getInfo_type_icon(), holder.icon);
			holder.text.setText(type.getInfo_type_name());
			return convertView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_center_activity);
		initViews();
		// Runs after initViews, so the adapter is already attached.
		loadInfoTypes();
	}
}
