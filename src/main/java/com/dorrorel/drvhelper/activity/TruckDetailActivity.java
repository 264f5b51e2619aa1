/*
 * Shows one truck, received as a serialized TruckBean in the "truck" extra, and lets each field be
 * changed. Type, trailer type and dimensions are picked in dialogs on this screen, and their
 * callbacks are given this activity. updateTruck closes any open picker, shows remindDialog and
 * sends a bean to TruckUpdateInfoRunnable. applyUpdate merges updatedTruck into truck and rebinds
 * the views. Plate, frame and engine numbers are instead edited in TruckInfoEditActivity, which is
 * started for result with request code 1; the truck it returns replaces the whole bean.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.bean.TruckBean;
import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.dialog.CarLwhPickerDialog;
import com.dorrorel.drvhelper.dialog.CarTypeDialog;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.runnable.TruckUpdateInfoRunnable;
import com.dorrorel.drvhelper.util.DialogUtil;
import com.dorrorel.drvhelper.util.ThreadUtil;

public class TruckDetailActivity extends BaseActivity
{
    /**
     * This field is package-private. bindTruck reads it and onActivityResult replaces it. It is
     * null when the intent carried no "truck" extra, and in that case bindTruck leaves every view
     * empty.
     */
    TruckBean truck;
    private LinearLayout lwhLayout;
    private LinearLayout engineLayout;
    private LinearLayout registrationLayout;
    private LinearLayout numLayout;
    private LinearLayout trailerLayout;
    private LinearLayout typeLayout;
    private TextView backButton;
    private TextView headerTitle;
    private TextView lwhView;
    private TextView engineView;
    private TextView registrationView;
    private TextView truckTypeView;
    private TextView trailerView;
    private TextView truckNumView;
    private CarTypeDialog typeDialog = null;
    private CarLwhPickerDialog lwhDialog = null;
    
    /**
     * The handler is passed to every TruckUpdateInfoRunnable started by updateTruck, and
     * TruckDetailHandler receives this activity when it is constructed.
     */
    private Handler handler = new TruckDetailHandler(this);
    
    RemindDialog remindDialog;
    /** 新数据 **/
    TruckBean updatedTruck;
    
    /**
     * This method is package-private, so other classes in this package can call it. It reuses a
     * single remindDialog and sends newTruck together with the session user's id and secret key.
     * It does not assign updatedTruck itself.
     */
    void updateTruck(TruckBean newTruck)
    {
        // 关闭对话框
        if (null != lwhDialog && lwhDialog.isShowing())
        {
            lwhDialog.dismiss();
        }
        if (null != typeDialog && typeDialog.isShowing())
        {
            typeDialog.dismiss();
        }
        if (null == remindDialog)
        {
            remindDialog = new RemindDialog(this);
            remindDialog.setMessages(R.string.truck_update_info_ing, R.string.truck_update_info_fail, R.string.truck_update_info_success);
            remindDialog.setOnConfirmListener(new TruckDetailDismissClickListener(this));
        }
        remindDialog.show();
        ThreadUtil.execute(new TruckUpdateInfoRunnable(handler, AppSession.user.getId(), AppSession.user.getSecret_key(), newTruck));
    }
    
    /**
     * Unlike the add screen, the callback receives the type number instead of a target view;
     * onClick passes 1 for the truck type and 2 for the trailer.
     */
    private void showTypeDialog(int type)
    {
        typeDialog = new CarTypeDialog(this, type);
        DialogUtil.setDialogWidth(typeDialog);
        typeDialog.setOnCarTypeSelectListener(new TruckDetailTypeCallback(this, type));
        typeDialog.show();
    }
    
    private void initHeader()
    {
        backButton = (TextView) findViewById(R.id.btn_back);
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText(R.string.truck_detail_header_title);
        backButton.setOnClickListener(this);
    }
    
    private void initViews()
    {
        typeLayout = (LinearLayout) findViewById(R.id.truck_detail_truck_type_layout);
        trailerLayout = (LinearLayout) findViewById(R.id.truck_detail_truck_trailer_layout);
        numLayout = (LinearLayout) findViewById(R.id.truck_detail_truck_num_layout);
        registrationLayout = (LinearLayout) findViewById(R.id.truck_detail_truck_jia_layout);
        engineLayout = (LinearLayout) findViewById(R.id.truck_detail_truck_engine_layout);
        lwhLayout = (LinearLayout) findViewById(R.id.truck_detail_truck_lwh_layout);
        
        typeLayout.setOnClickListener(this);
        trailerLayout.setOnClickListener(this);
        numLayout.setOnClickListener(this);
        registrationLayout.setOnClickListener(this);
        engineLayout.setOnClickListener(this);
        lwhLayout.setOnClickListener(this);
        
        truckTypeView = (TextView) findViewById(R.id.truck_detail_truck_type);
        trailerView = (TextView) findViewById(R.id.truck_detail_truck_trailer);
        truckNumView = (TextView) findViewById(R.id.truck_detail_truck_num);
        registrationView = (TextView) findViewById(R.id.truck_detail_truck_jia);
        engineView = (TextView) findViewById(R.id.truck_detail_truck_engine);
        lwhView = (TextView) findViewById(R.id.truck_detail_truck_lwh);
    }
    
    /**
     * Every field is copied to its view. The size line fills the string resource's placeholders
     * with length, width and height in that order.
     */
    private void bindTruck()
    {
        if (null != truck)
        {
            truckTypeView.setText(truck.getTruck_type());
            trailerView.setText(truck.getTractor_type());
            truckNumView.setText(truck.getTruck_no());
            registrationView.setText(truck.getRegistration_no());
            engineView.setText(truck.getEngine_no());
            
            String lwh = String.format(getResources().getString(R.string.truck_manager_list_item_truck_lwh),
                    truck.getTruck_length(), truck.getTruck_width(), truck.getTruck_height());
            lwhView.setText(lwh);
        }
    }
    
    private void showLwhDialog()
    {
        lwhDialog = new CarLwhPickerDialog(this, true, true, true);
        DialogUtil.setDialogWidth(lwhDialog);
        lwhDialog.setOnSelectedListener(new TruckDetailSizeCallback(this));
        lwhDialog.show();
    }
    
    /**
     * Text fields are overwritten only when the new value is non-empty, and TextUtils.isEmpty also
     * treats null as empty, so a partial bean changes only the fields it carries. For example, a
     * bean with only engine_no "X" changes the engine number and nothing else. Clearing
     * updatedTruck afterwards turns a second call into a no-op.
     */
    final void applyUpdate()
    {
        if(null!=updatedTruck)
        {
            if(!TextUtils.isEmpty(updatedTruck.getTruck_type()))
            {
                truck.setTruck_type(updatedTruck.getTruck_type());
            }
            if(!TextUtils.isEmpty(updatedTruck.getTractor_type()))
            {
                truck.setTractor_type(updatedTruck.getTractor_type());
            }
            if(!TextUtils.isEmpty(updatedTruck.getTruck_no()))
            {
                truck.setTruck_no(updatedTruck.getTruck_no());
            }
            if(!TextUtils.isEmpty(updatedTruck.getEngine_no()))
            {
                truck.setEngine_no(updatedTruck.getEngine_no());
            }
            if(!TextUtils.isEmpty(updatedTruck.getRegistration_no()))
            {
                truck.setRegistration_no(updatedTruck.getRegistration_no());
            }
            // Width and height follow length, so a bean with a width but a length of 0 leaves all
            // three dimensions unchanged.
            if(updatedTruck.getTruck_length()!=0)
            {
                truck.setTruck_length(updatedTruck.getTruck_length());
                truck.setTruck_width(updatedTruck.getTruck_width());
                truck.setTruck_height(updatedTruck.getTruck_height());
            }
            updatedTruck = null;
            bindTruck();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one onClick uses for TruckInfoEditActivity, and the "truck"
        // key matches the extra that screen puts in its result.
        if((requestCode==1)&&(resultCode==RESULT_OK))
        {
            if(null!=data)
            {
                TruckBean newTruck = (TruckBean) data.getSerializableExtra("truck");
                if(null!=newTruck)
                {
                    // The returned bean replaces the current one without merging, so any field it
                    // lacks is lost from this screen.
                    truck = newTruck;
                    bindTruck();
                }
            }
        }
    };
    
    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            case R.id.btn_back:
                ActivityStack.getInstance().finishActivity(TruckDetailActivity.this);
                break;
            case R.id.truck_detail_truck_type_layout:
                showTypeDialog(1);
                break;
            case R.id.truck_detail_truck_trailer_layout:
                showTypeDialog(2);
                break;
            case R.id.truck_detail_truck_num_layout:
                // modify_type selects the field TruckInfoEditActivity edits: 1 is the plate
                // number, 2 the frame number and 3 the engine number. The same values drive the
                // switches on that screen.
                intent = new Intent(this, TruckInfoEditActivity.class);
                intent.putExtra("truck", truck);
                intent.putExtra("modify_type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.truck_detail_truck_jia_layout:
                intent = new Intent(this, TruckInfoEditActivity.class);
                intent.putExtra("truck", truck);
                intent.putExtra("modify_type", 2);
                startActivityForResult(intent, 1);
                break;
            case R.id.truck_detail_truck_engine_layout:
                intent = new Intent(this, TruckInfoEditActivity.class);
                intent.putExtra("truck", truck);
                intent.putExtra("modify_type", 3);
                startActivityForResult(intent, 1);
                break;
            case R.id.truck_detail_truck_lwh_layout:
                showLwhDialog();
                break;
            default:
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.truck_detail_activity_layout);
        // The bean is read before bindTruck runs, because bindTruck shows whatever this field
        // holds.
        truck = (TruckBean) getIntent().getSerializableExtra("truck");
        initHeader();
        initViews();
        bindTruck();
    }
}
