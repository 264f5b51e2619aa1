/*
 * Edits one field of the session user, chosen by the modify_what extra: 1 is real name, 2 is
 * driving license and 3 is driving archive number. initViews fills the header, hint and edit box
 * from AppSession.user. Saving hands UserUpdateInfoRunnable a UserBean with only the id, secret
 * key and the changed field. The runnable runs on a worker thread with UserInfoModifyHandler as
 * its handler while progressDialog shows.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.UserBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.runnable.UserUpdateInfoRunnable;
import com.dorrorel.drvhelper.util.ThreadUtil;

/**
 * 用户信息修改界面。
 * 
 */
public class UserInfoModifyActivity extends BaseActivity {
    
    private TextView backButton;
    private TextView saveButton;
    private TextView headerTitle;
    private EditText editText;
    private TextView hintText;
    
    // 想要做什么？
    int modifyWhat = 0;
    
    // 原始值。
    private String originalValue = null;
    
    private Handler handler = new UserInfoModifyHandler(this);
    
    // 新的值。
    String newValue = null;
    
    RemindDialog progressDialog = null;
    
    private void initViews() {
        
        backButton = (TextView) findViewById(R.id.btn_back);
        saveButton = (TextView) findViewById(R.id.btn_save);
        headerTitle = (TextView) findViewById(R.id.header_title);
        editText = (EditText) findViewById(R.id.edit_modify);
        hintText = (TextView) findViewById(R.id.modify_hint);
        
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        
        // A missing extra gives 0, which matches none of the three cases, so originalValue stays
        // null.
        modifyWhat = this.getIntent().getIntExtra("modify_what", 0);
        
        int header = 0;
        int hint = 0;
        
        UserBean bean = AppSession.user;
        
        switch(modifyWhat) {
        case 1:
            // In each case the header and the hint use the same string resource.
            header = hint = R.string.user_info_modify_name_header;
            originalValue = bean.getReal_name();
            // An empty stored value leaves the edit box blank.
            if (!TextUtils.isEmpty(originalValue)) {
                editText.setText(originalValue);
            }
            break;
        case 2:
            header = hint = R.string.user_info_modify_driving_license;
            originalValue = bean.getDriving_license();
            if (!TextUtils.isEmpty(originalValue)) {
                editText.setText(originalValue);
            }
            break;
        case 3:
            header = hint = R.string.user_info_modify_driving_archives_no;
            originalValue = bean.getDriving_archives_no();
            if (!TextUtils.isEmpty(originalValue)) {
                editText.setText(originalValue);
            }
            break;
        }
        
        headerTitle.setText(header);
        hintText.setText(hint);
    }
    
    /**
     * 保存修改的值。
     */
    private void saveValue() {
        
        // newValue is a package-visible field, so the submitted text stays available after this
        // method returns.
        newValue = editText.getText().toString();
        
        // 如果新值为空，无法保存。
        if (TextUtils.isEmpty(newValue)) {
            showToast(R.string.user_info_modify_value_empty);
            return ;
        }
        
        // 如果新值和老值一样。
        if (TextUtils.equals(newValue, originalValue)) {
            showToast(R.string.user_info_modify_value_no_change);
            return ;
        }
        
        // A fresh bean holds only the credentials and the one edited field; the other profile
        // fields are left unset in it.
        UserBean bean = new UserBean();
        bean.setId(AppSession.user.getId());
        bean.setSecret_key(AppSession.user.getSecret_key());
        
        switch(modifyWhat) {
        case 1:
            bean.setReal_name(newValue);
            break;
        case 2:
            bean.setDriving_license(newValue);
            break;
        case 3:
            bean.setDriving_archives_no(newValue);
            break;
        }
        
        // 构造进度对话框。
        if (progressDialog == null) {
            progressDialog = new RemindDialog(this);
            progressDialog.setMessages(R.string.user_info_modify_ing, R.string.user_info_modify_fail, R.string.user_info_modify_success);
        }
        
        // The dialog is shown before the runnable starts, so it is already up when a result can
        // arrive.
        progressDialog.show();
        
        ThreadUtil.execute(new UserUpdateInfoRunnable(handler, bean));
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        // Back finishes without saving, and any typed text is dropped.
        case R.id.btn_back:
            ActivityStack.getInstance().finishActivity(this);
            break;
        case R.id.btn_save:
            saveValue();
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.user_info_modify_activity_layout);
        
        initViews();
    }
}
