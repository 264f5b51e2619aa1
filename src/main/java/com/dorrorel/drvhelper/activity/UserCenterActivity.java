/*
 * Shows the session user's name, driving license, archive number and avatar, and routes each edit.
 * Tapping a text row opens UserInfoModifyActivity with modify_what 1, 2 or 3. Tapping the avatar
 * offers gallery or camera; the chosen image is cropped to 320 by 320 and uploaded by
 * AvatarUploadTask on a worker thread while progressDialog shows. Request codes link the steps: 0
 * is gallery, 1 is camera and 2 is crop. The fields are read from AppSession.user on every resume.
 */
package com.dorrorel.drvhelper.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.UserBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.DialogUtil;
import com.dorrorel.drvhelper.util.ThreadUtil;
import com.dorrorel.drvhelper.util.UserPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 个人信息界面。
 * 供司机用户进行编辑个人信息。
 * 
 */
public class UserCenterActivity extends BaseActivity {
    // 返回按钮。
    private TextView backButton;
    private TextView headerTitle;
    
    private LinearLayout picLayout;
    private LinearLayout nameLayout;
    private LinearLayout licenseLayout;
    private LinearLayout archivesLayout;
    
    private ImageView picView;
    private TextView nameView;
    private TextView licenseView;
    private TextView archivesView;
    
    // 退出登陆按钮。
    private Button logOffButton;
    
    /**
     * Set in onCreate and read back when the camera result (request code 1) returns, so that this
     * file is cropped.
     */
    String facePicPath = null;
    
    // 进度对话框。
    RemindDialog progressDialog = null;
    
    Handler handler = new UserCenterHandler(this);
    
    private void initViews() {

        backButton = (TextView) findViewById(R.id.btn_back);
        headerTitle = (TextView) findViewById(R.id.header_title);
        
        headerTitle.setText(R.string.user_center_header_title);
        
        backButton.setOnClickListener(this);
        
        picLayout = (LinearLayout) findViewById(R.id.user_pic_layout);
        nameLayout = (LinearLayout) findViewById(R.id.user_name_layout);
        licenseLayout = (LinearLayout) findViewById(R.id.user_driving_license_layout);
        archivesLayout = (LinearLayout) findViewById(R.id.user_driving_archives_no_layout);
        
        picView = (ImageView) findViewById(R.id.user_pic);
        nameView = (TextView) findViewById(R.id.user_name);
        licenseView = (TextView) findViewById(R.id.user_driving_license);
        archivesView = (TextView) findViewById(R.id.user_driving_archives_no);
        
        logOffButton = (Button) findViewById(R.id.btn_login_off);
        
        picLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        licenseLayout.setOnClickListener(this);
        archivesLayout.setOnClickListener(this);
        logOffButton.setOnClickListener(this);
    }
    
    /**
     * 刷新个人信息显示。
     */
    final void refreshUserInfo() {
        
        // Reads the session user, so AppSession.user must be set whenever this screen resumes.
        UserBean bean = AppSession.user;
        
        // Each field is written only when its value is non-empty; otherwise the view keeps its
        // existing text.
        if (!TextUtils.isEmpty(bean.getReal_name())) {
            nameView.setText(bean.getReal_name());
        }
        
        if (!TextUtils.isEmpty(bean.getDriving_license())) {
            licenseView.setText(bean.getDriving_license());
        }
        
        if (!TextUtils.isEmpty(bean.getDriving_archives_no())) {
            archivesView.setText(bean.getDriving_archives_no());
        }
        
        if (!TextUtils.isEmpty(bean.getS_pic())) {
            // ImageLoader loads the s_pic URL into picView asynchronously.
            ImageLoader.getInstance().displayImage(bean.getS_pic(), picView);
        }
        
    }
    
    /**
     * 显示选择照片对话框。
     */
    private void showPhotoDialog() {
        // A new dialog is built on every tap, and each of its three listeners receives that
        // dialog.
        Dialog dialog = new Dialog(this, R.style.SelectPhotoDialog);
        dialog.setContentView(R.layout.select_photo_dialog_layout);
        DialogUtil.setDialogWidth(dialog);
        
        TextView selectPhoto = (TextView) dialog.findViewById(R.id.select_photo);
        TextView shootPhoto = (TextView) dialog.findViewById(R.id.take_photo);
        TextView cancelView = (TextView) dialog.findViewById(R.id.btn_cancel);
        
        
        selectPhoto.setOnClickListener(new SelectPhotoClickListener(this, dialog));
        shootPhoto.setOnClickListener(new UserCenterCameraClickListener(this, dialog));
        cancelView.setOnClickListener(new UserCenterDialogDismissClickListener(this, dialog));
        
        
        dialog.show();
    }
    
    public void cropImage(Uri uri) {
        
        // Asks a crop app for a 1:1 image at 320 by 320. Because return-data is true, the image
        // comes back as a Bitmap in the "data" extra. Request code 2 routes that result to
        // handleCropResult.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        
        cropIntent.putExtra("crop", "true");
        
        // 宽高比。
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        
        // 输出图片尺寸。
        cropIntent.putExtra("outputX", 320);
        cropIntent.putExtra("outputY", 320);
        
        cropIntent.putExtra("return-data", true);
        
        startActivityForResult(cropIntent, 2);
    }
    
    /**
     * The cropped Bitmap is read from the "data" extra. With no extras, nothing happens and no
     * dialog appears.
     */
    private void handleCropResult(final Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            
            // Created once with its uploading, failed and success messages; its confirm button
            // uses UserCenterDismissClickListener.
            if (progressDialog == null) {
                progressDialog = new RemindDialog(this);
                progressDialog.setMessages(R.string.user_upload_pic_ing, R.string.user_upload_pic_fail, R.string.user_upload_pic_success);
                progressDialog.setOnConfirmListener(new UserCenterDismissClickListener(this));
            }
            
            progressDialog.show();
            
            Bitmap bitmap = bundle.getParcelable("data");
            
            ThreadUtil.execute(new AvatarUploadTask(this, bitmap));
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 只要有返回就进行处理。只到真取消后才不处理任何东西。
        if (resultCode != RESULT_CANCELED) {
            switch(requestCode) {
            
            // 拍照。
            case 1:
                // The photo file is on the SD card, so when no card is mounted the crop is skipped
                // and a toast is shown instead.
                if (AppUtil.isSdCardMounted()) {
                    // The crop reads the file the camera wrote, through a file Uri built from
                    // facePicPath.
                    cropImage(Uri.fromFile(new File(facePicPath)));
                } else {
                    showToast(R.string.Nothing_SDCard);
                }
                break;
            // 从相册选择。
            case 0:
                // A gallery result carries the picked image's Uri in the intent data.
                cropImage(data.getData());
                break;
            // 处理裁剪过的图片。
            case 2:
                if (data != null) {
                    handleCropResult(data);
                }
                break;
            }
        }
        // The base class is called for every result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View v) {
        
        // One Intent is filled in by whichever branch needs it; the other branches leave it
        // unused.
        Intent toModify = new Intent();
        
        switch(v.getId()) {
        case R.id.btn_back:
            ActivityStack.getInstance().finishActivity(this);
            break;
        case R.id.user_pic_layout:
            showPhotoDialog();
            break;
        case R.id.user_name_layout:
            toModify.setClass(this, UserInfoModifyActivity.class);
            // The modify_what codes 1, 2 and 3 select name, driving license and archive number in
            // UserInfoModifyActivity.
            toModify.putExtra("modify_what", 1);
            startActivity(toModify);
            break;
        case R.id.user_driving_license_layout:
            toModify.setClass(this, UserInfoModifyActivity.class);
            toModify.putExtra("modify_what", 2);
            startActivity(toModify);
            break;
        case R.id.user_driving_archives_no_layout:
            toModify.setClass(this, UserInfoModifyActivity.class);
            toModify.putExtra("modify_what", 3);
            startActivity(toModify);
            break;
        case R.id.btn_login_off:
            
            // 清空用户缓存。
            UserPrefs.clearUser(this);
            AppSession.user = null;
            // 跳转到空的登陆界面。
            
            toModify.setClass(this, LoginActivity.class);
            // LoginActivity receives log_off set to 1 and is started before this screen finishes.
            toModify.putExtra("log_off", 1);
            startActivity(toModify);
            
            ActivityStack.getInstance().finishActivity(this);
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.user_center_activity_layout);
        
        // For example, a card path "/sdcard" gives "/sdcard/drvHelper/pic/faceImage.png".
        // A null path gives "null".
        facePicPath = AppUtil.getSdCardPath() + "/drvHelper/pic/faceImage.png";
        
        initViews();
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Refreshing in onResume reads AppSession.user each time the screen comes back to the
        // front, so changes made to it meanwhile are shown.
        refreshUserInfo();
    }
}
