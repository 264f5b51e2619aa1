/*
 * Collects a new truck's type, trailer type, plate, frame and engine numbers and its dimensions,
 * then submits them in the background. The two type fields are filled from CarTypeDialog
 * selections through TruckAddTextCallback, and the dimension picker reports through
 * TruckAddLwhCallback. saveTruck reads the view texts and the three dimension fields and validates
 * them in form order, returning at the first failure. When every check passes it shows the shared
 * remindDialog and hands a TruckBean, the handler and the session user's credentials to
 * TruckAddRunnable on ThreadUtil.
 */
package com.dorrorel.drvhelper.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.bean.TruckBean;
import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.dialog.CarLwhPickerDialog;
import com.dorrorel.drvhelper.dialog.CarTypeDialog;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.runnable.TruckAddRunnable;
import com.dorrorel.drvhelper.util.DialogUtil;
import com.dorrorel.drvhelper.util.ThreadUtil;
import com.dorrorel.drvhelper.util.UserPrefs;

public class TruckAddActivity extends BaseActivity
{
    /** 车型 **/
    private TextView truckTypeView;
    /** 挂车 **/
    private TextView tractorTypeView;
    /** 车牌号 **/
    private EditText truckNumEdit;
    /** 车架号 **/
    private EditText frameNumEdit;
    /** 发动机号 **/
    private EditText engineNumEdit;
    /** 提交 **/
    private Button saveButton;
    /** 长宽高 **/
    TextView lwhView;
    
    
    private TextView backButton;
    private TextView headerTitle;
    
    private CarTypeDialog typeDialog = null;
    private CarLwhPickerDialog lwhDialog = null;

    /**
     * These fields are package-private, so other classes in this package can set them; nothing in
     * this class assigns them. Until they are set they stay 0, and saveTruck treats a 0 length or
     * width as not chosen.
     */
    float truckLength, truckWidth, truckHeight;
    
    Resources resources = null;
    
    private TruckBean truck = null;
    
    /** remind dialog **/
    RemindDialog remindDialog = null;
    
    /**
     * One handler is created per activity instance and passed to every TruckAddRunnable that
     * saveTruck starts; TruckAddHandler receives this activity when it is constructed.
     */
    private Handler handler = new TruckAddHandler(this);
    
    /**
     * Type 1 targets the truck type view and any other value targets the trailer view; the same
     * number goes to CarTypeDialog, and onClick only passes 1 or 2. Each call builds a new dialog
     * and overwrites typeDialog.
     */
    private void showTypeDialog(int type)
    {
        TextView targetView = (type == 1) ? truckTypeView : tractorTypeView;
        typeDialog = new CarTypeDialog(this, type);
        DialogUtil.setDialogWidth(typeDialog);
        typeDialog.setOnCarTypeSelectListener(new TruckAddTextCallback(this, targetView));
        typeDialog.show();
    }
    
    private void initHeader()
    {
        backButton = (TextView) findViewById(R.id.btn_back);
        headerTitle = (TextView) findViewById(R.id.header_title);
        backButton.setOnClickListener(this);
        headerTitle.setText(R.string.truck_add_header_title);
    }
    
    private void initViews()
    {
        truckTypeView = (TextView) findViewById(R.id.truck_add_truck_type);
        tractorTypeView = (TextView) findViewById(R.id.truck_add_truck_tractor_type);
        lwhView = (TextView) findViewById(R.id.truck_add_truck_lwh);
        
        truckTypeView.setOnClickListener(this);
        tractorTypeView.setOnClickListener(this);
        lwhView.setOnClickListener(this);
        
        truckNumEdit = (EditText) findViewById(R.id.truck_add_truck_num);
        frameNumEdit = (EditText) findViewById(R.id.truck_add_truck_vehicle_frame_num);
        engineNumEdit = (EditText) findViewById(R.id.truck_add_truck_engine_num);
        
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
    }
    
    private void showLwhDialog()
    {
        // A fresh picker is built on every tap, so nothing from an earlier pick is kept in the
        // dialog itself; the selection goes to TruckAddLwhCallback.
        lwhDialog = new CarLwhPickerDialog(this, true, true, true);
        DialogUtil.setDialogWidth(lwhDialog);
        lwhDialog.setOnSelectedListener(new TruckAddLwhCallback(this));
        lwhDialog.show();
    }
    
    private void saveTruck()
    {
        // If the user is not logged in, the tap does nothing and shows no message.
        if (UserPrefs.isLoggedIn())
        {
            // A new bean is built on each attempt. The checks run in form order and stop at the
            // first empty required field with its toast; for example, an empty plate number stops
            // the method before the frame and engine numbers are read. Trailer type is never
            // required.
            truck = new TruckBean();
            String truckType = truckTypeView.getText().toString();
            if (TextUtils.isEmpty(truckType))
            {
                showToast(R.string.truck_add_truck_type_empty);
                return;
            }
            truck.setTruck_type(truckType);
            
            String tractorType = tractorTypeView.getText().toString();
            truck.setTractor_type(tractorType);
            
            String truckNum = truckNumEdit.getText().toString();
            if (TextUtils.isEmpty(truckNum))
            {
                showToast(R.string.truck_add_truck_num_empty);
                return;
            }
            truck.setTruck_no(truckNum);
            
            String frameNum = frameNumEdit.getText().toString();
            if (TextUtils.isEmpty(frameNum))
            {
                showToast(R.string.truck_add_truck_vehicle_frame_num_empty);
                return;
            }
            truck.setRegistration_no(frameNum);
            
            String engineNum = engineNumEdit.getText().toString();
            if (TextUtils.isEmpty(engineNum))
            {
                showToast(R.string.truck_add_truck_engine_num_empty);
                return;
            }
            truck.setEngine_no(engineNum);
            
            // Only length and width must be non-zero, so a height of 0 still passes; 12.5 × 2.4 ×
            // 0 would be submitted as it is.
            if ((truckLength == 0) || (truckWidth == 0))
            {
                showToast(R.string.truck_add_truck_lwh_empty);
                return;
            }
            truck.setTruck_length(truckLength);
            truck.setTruck_width(truckWidth);
            truck.setTruck_height(truckHeight);
            
            // The dialog, its three message resources and its confirm listener are built on the
            // first save and reused afterwards. show() is called before the worker starts.
            if (null == remindDialog)
            {
                remindDialog = new RemindDialog(TruckAddActivity.this);
                remindDialog.setMessages(R.string.truck_add_commit_ing, R.string.truck_add_commit_fail, R.string.truck_add_commit_success);
                remindDialog.setOnConfirmListener(new TruckAddDismissClickListener(this));
            }
            remindDialog.show();
            // The user id and secret key are read from AppSession.user at the moment of the tap,
            // and the request runs off the UI thread through ThreadUtil.
            ThreadUtil.execute(new TruckAddRunnable(handler, AppSession.user.getId(), AppSession.user.getSecret_key(), truck));
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_save:
                saveTruck();
                break;
            case R.id.btn_back:
                // The screen closes through ActivityStack rather than a direct finish() call.
                ActivityStack.getInstance().finishActivity(TruckAddActivity.this);
                break;
            case R.id.truck_add_truck_type:
                showTypeDialog(1);
                break;
            case R.id.truck_add_truck_tractor_type:
                showTypeDialog(2);
                break;
            case R.id.truck_add_truck_lwh:
                showLwhDialog();
                break;
            default:
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.truck_add_activity_layout);
        resources = getResources();
        
        // initHeader and initViews must run after setContentView, because findViewById searches
        // the layout inflated there.
        initHeader();
        initViews();
    }
}
