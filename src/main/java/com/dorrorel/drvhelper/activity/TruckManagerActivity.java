/*
 * Lists the logged-in user's trucks in a pull-to-refresh list and lets the user add, open or
 * delete them. Loading and deleting run on worker threads through ThreadUtil, with
 * TruckManagerHandler as their handler. Separate listener classes handle item taps, long presses
 * and pulls and call back into loadTrucks, showItemMenu and deleteTruck. The package-visible
 * fields (trucks, truckAdapter, progressDialog, longClickDialog, forResult) can be reached by
 * those classes in the same package.
 */
package com.dorrorel.drvhelper.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.TruckBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.runnable.TruckDeleteRunnable;
import com.dorrorel.drvhelper.runnable.TruckGetRunnable;
import com.dorrorel.drvhelper.util.DialogUtil;
import com.dorrorel.drvhelper.util.ThreadUtil;
import com.dorrorel.drvhelper.util.UserPrefs;

import java.util.List;

/**
 * 车辆管理界面。
 * 
 */
public class TruckManagerActivity extends BaseActivity {
    
    private TextView backButton;
    private TextView headerTitle;
    private Button addButton;
    
    private Button bottomAddButton;
    
    
    /**
     * The handler is created by the field initialiser, so it exists before onCreate starts any
     * runnable.
     */
    private Handler handler = new TruckManagerHandler(this);
    
    
    PullToRefreshListView pullListView;
    
    private ListView listView;
    TruckListAdapter truckAdapter;
    
    LayoutInflater inflater;
    Resources resources;
    
    /**
     * Holds the loaded trucks; deleteTruck indexes it at the list position minus one.
     */
    List<TruckBean> trucks;
    
    // 对话框。
    RemindDialog progressDialog;
    
    // 长按对话框。
    Dialog longClickDialog = null;
    
    // 是否是供其它Activity选择使用的。
    int forResult;
    
    /**
     * 加载车辆信息。
     */
    void loadTrucks(boolean detailed, long truckId) {
        // Nothing is loaded when no user is logged in.
        if (UserPrefs.isLoggedIn()) {
            // detailed and truckId are passed through unchanged; onCreate asks for a non-detailed
            // load with truckId 0.
            ThreadUtil.execute(new TruckGetRunnable(handler, 
                    AppSession.user.getId(), 
                    AppSession.user.getSecret_key(), 
                    truckId, 
                    detailed));
        }
    }
    
    /**
     * 显示操作菜单。
     */
    void showItemMenu(int position) {
        // The dialog is built once and reused. Its three listeners are replaced on each call so
        // that they carry the current position.
        if (null == longClickDialog) {
            longClickDialog = new Dialog(this, R.style.SelectPhotoDialog);
            longClickDialog.setContentView(R.layout.truck_item_long_click_dialog_layout);
            DialogUtil.setDialogWidth(longClickDialog);
        }
        TextView detailText = (TextView) longClickDialog.findViewById(R.id.truck_detail);
        TextView deleteText = (TextView) longClickDialog.findViewById(R.id.truck_delete);
        TextView cancelText = (TextView) longClickDialog.findViewById(R.id.btn_cancel);
        
        detailText.setOnClickListener(new TruckManagerDetailClickListener(this, position));
        deleteText.setOnClickListener(new TruckManagerDeleteClickListener(this, position));
        
        cancelText.setOnClickListener(new TruckManagerDismissClickListener(this));
        
        longClickDialog.show();
    }
    
    /**
     * 删除车辆。
     */
    final void deleteTruck(int position) {
        
        // List positions are one ahead of trucks indices, so position 1 maps to trucks.get(0). The
        // same shifted index is passed to the runnable.
        TruckBean bean = trucks.get(position - 1);
        
        // The progress dialog is created once with its deleting, failed and done messages, then
        // shown again for each delete.
        if (null == progressDialog) {
            progressDialog = new RemindDialog(this);
            progressDialog.setMessages(R.string.truck_manager_delete_ing, R.string.truck_manager_delete_fail, R.string.truck_manager_delete_ok);
        }
        
        progressDialog.show();
        
        ThreadUtil.execute(new TruckDeleteRunnable(handler, 
                AppSession.user.getId(), 
                AppSession.user.getSecret_key(), 
                bean.getTruck_id(), 
                position - 1));
    }
    
    /**
     * 初始化标题。
     */
    private void initHeader() {
        backButton = (TextView) findViewById(R.id.btn_back);
        headerTitle = (TextView) findViewById(R.id.header_title);
        addButton = (Button) findViewById(R.id.btn_add);
        
        headerTitle.setText(R.string.truck_manager_header_title);
        
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }
    
    /**
     * 初始化列表。
     */
    private void initList() {
        pullListView = (PullToRefreshListView) findViewById(R.id.list_truck);
        listView = pullListView.getRefreshableView();
        
        truckAdapter = new TruckListAdapter(this);
        
        // 分隔线高度。
        listView.setDividerHeight(15);
        listView.setAdapter(truckAdapter);
        listView.setOnItemLongClickListener(new TruckManagerItemLongClickListener(this));
        listView.setOnItemClickListener(new TruckManagerItemClickListener(this));
        pullListView.setOnRefreshListener(new TruckManagerRefreshListener(this));
        
        bottomAddButton = (Button) findViewById(R.id.btn_bottom_add_truck);
        bottomAddButton.setOnClickListener(this);
    }
    
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.btn_back:
            ActivityStack.getInstance().finishActivity(this);
            break;
        case R.id.btn_add:
        // Both add buttons open TruckAddActivity with no extras and expect no result.
        case R.id.btn_bottom_add_truck:
            startActivity(new Intent(this, TruckAddActivity.class));
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.truck_manager_activity_layout);
        
        inflater = this.getLayoutInflater();
        resources = this.getResources();
        
        initHeader();
        initList();
        
        // 加载车辆信息。
        loadTrucks(false, 0);
        
        // forResult is 0 when the extra is absent. It is read after loadTrucks starts, but handler
        // messages on the main thread cannot run before onCreate returns.
        forResult = this.getIntent().getIntExtra("forResult", 0);
        
    }
}
