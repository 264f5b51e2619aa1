/*
 * Edits one text field of a truck and saves it remotely: the plate, frame or engine number, chosen
 * by the modify_type extra 1, 2 or 3. submit sends TruckUpdateInfoRunnable a bean holding only the
 * ids and the changed value. The package-private applyResult copies that value into truck and sets
 * it as the "truck" extra of a RESULT_OK result, which TruckDetailActivity reads for request 1.
 * onCreate reads both extras before initViews, which fills the editor from truck.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.bean.TruckBean;
import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.runnable.TruckUpdateInfoRunnable;
import com.dorrorel.drvhelper.util.ThreadUtil;

public class TruckInfoEditActivity extends BaseActivity
{
    private TextView headerTitle;
    private TextView backButton;
    private EditText editView;
    private TextView hintView;
    private TextView saveButton;
    
    /**
     * This is 0 when the extra is missing. In that case no switch case matches: the title stays
     * the plate-number one, the editor starts empty, and submit sends only the ids.
     */
    private int modifyType;
    private TruckBean truck;
    /**
     * The handler is passed to every TruckUpdateInfoRunnable started by submit, and
     * TruckInfoEditHandler receives this activity when it is constructed.
     */
    private Handler handler = new TruckInfoEditHandler(this);
    RemindDialog remindDialog;
    
    TruckBean updatedTruck;
    
    private void initHeader()
    {
        backButton = (TextView) findViewById(R.id.btn_back);
        headerTitle = (TextView) findViewById(R.id.header_title);
        backButton.setOnClickListener(this);
        headerTitle.setText(R.string.truck_info_edit_header_truck_num);
    }
    
    private void initViews()
    {
        editView = (EditText) findViewById(R.id.edit_modify);
        hintView = (TextView) findViewById(R.id.modify_hint);
        saveButton = (TextView) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        
        switch (modifyType)
        {
            case 1:
                headerTitle.setText(R.string.truck_info_edit_header_truck_num);
                hintView.setText(R.string.truck_info_edit_header_truck_num);
                editView.setText(truck.getTruck_no());
                break;
            case 2:
                headerTitle.setText(R.string.truck_info_edit_header_truck_jia);
                hintView.setText(R.string.truck_info_edit_header_truck_jia);
                editView.setText(truck.getRegistration_no());
                break;
            case 3:
                headerTitle.setText(R.string.truck_info_edit_header_truck_engine);
                hintView.setText(R.string.truck_info_edit_header_truck_engine);
                editView.setText(truck.getEngine_no());
                break;
        }
    }
    
    private void submit()
    {
        // An empty value only shows a toast and sends nothing.
        String value = editView.getText().toString();
        if (TextUtils.isEmpty(value))
        {
            showToast(R.string.truck_info_edit_empty);
        }
        else
        {
            if (null == remindDialog)
            {
                remindDialog = new RemindDialog(TruckInfoEditActivity.this);
                remindDialog.setMessages(R.string.truck_update_info_ing, R.string.truck_update_info_fail, R.string.truck_update_info_success);
                remindDialog.setOnConfirmListener(new TruckInfoEditDismissClickListener(this));
            }
            remindDialog.show();
            
            // Only truck_id, user_id and the edited field are set, so the update carries that
            // single change.
            updatedTruck = new TruckBean();
            updatedTruck.setTruck_id(truck.getTruck_id());
            updatedTruck.setUser_id(truck.getUser_id());
            
            switch (modifyType)
            {
                case 1:
                    updatedTruck.setTruck_no(value);
                    break;
                case 2:
                    updatedTruck.setRegistration_no(value);
                    break;
                case 3:
                    updatedTruck.setEngine_no(value);
                    break;
            }
            
            ThreadUtil.execute(new TruckUpdateInfoRunnable(handler, AppSession.user.getId(), AppSession.user.getSecret_key(), updatedTruck));
        }
    }
    
    /**
     * This does nothing unless submit has run. Only the edited field is copied, so the other
     * fields of truck keep their values. It sets the result without closing the screen.
     */
    final void applyResult()
    {
        if (updatedTruck != null)
        {
            switch (modifyType)
            {
                case 1:
                    truck.setTruck_no(updatedTruck.getTruck_no());
                    break;
                case 2:
                    truck.setRegistration_no(updatedTruck.getRegistration_no());
                    break;
                case 3:
                    truck.setEngine_no(updatedTruck.getEngine_no());
                    break;
            }
            // The whole truck is returned rather than updatedTruck, and the caller replaces its
            // own bean with it.
            setResult(RESULT_OK, new Intent().putExtra("truck", truck));
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_save:
                submit();
                break;
            case R.id.btn_back:
                ActivityStack.getInstance().finishActivity(TruckInfoEditActivity.this);
                break;
            default:
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.truck_info_edit_activity_layout);
        
        // Both extras must be read before initViews, which dereferences truck inside the switch.
        modifyType = getIntent().getIntExtra("modify_type", 0);
        truck = (TruckBean) getIntent().getSerializableExtra("truck");
        
        initHeader();
        initViews();
    }
}
