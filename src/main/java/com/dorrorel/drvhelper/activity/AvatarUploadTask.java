/*
 * Background job that turns a picked bitmap into the user's new avatar. It writes the bitmap as a
 * PNG to the activity's facePicPath and uploads that file. It then registers the returned big and
 * small image ids with the user API, and on success updates the session user and saved
 * preferences. Each early exit and the final step send one message 207 to the activity's handler.
 */
package com.dorrorel.drvhelper.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.api.PicUploadApi;
import com.dorrorel.drvhelper.api.UserApi;
import com.dorrorel.drvhelper.bean.ImageUrlBean;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.JsonUtil;
import com.dorrorel.drvhelper.util.UserPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class AvatarUploadTask implements Runnable {
    final UserCenterActivity activity;
    private final Bitmap bitmap;

    AvatarUploadTask(UserCenterActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    /**
     * Deletes any existing file first, then writes the PNG; the quality of 100 is ignored for
     * lossless PNG. Returns false when the file cannot be opened or written.
     */
    private boolean saveBitmapToFile() {
        File file = new File(activity.facePicPath);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void run() {
        // 保存bitmap为文件
        Message msg = Message.obtain();
        // arg1 is 1 on success and 2 on any failure; obj always carries a result.
        msg.what = 207;

        // A failed save never reaches the network. The handler gets a locally built result with
        // rtn_no -1 and the upload-failure string.
        if (!saveBitmapToFile()) {
            msg.arg1 = 2;
            LPResultBean saveFail = new LPResultBean();
            saveFail.setRtn_no(-1);
            saveFail.setRtn_msg(activity.getString(R.string.user_upload_pic_fail));
            msg.obj = saveFail;
            activity.handler.sendMessage(msg);
            return;
        }

        // 上传图片
        PicUploadApi picUploadApi = PicUploadApi.getInstance();
        File file = new File(activity.facePicPath);
        LPResultBean result = picUploadApi.uploadPic(AppSession.user.getId(),
                AppSession.user.getSecret_key(), file, "image/png");

        // An upload failure forwards the upload result itself as obj and skips the user API call.
        if (!result.isOk()) {
            msg.arg1 = 2;
            msg.obj = result;
            activity.handler.sendMessage(msg);
            return;
        }

        // 解析上传结果
        ImageUrlBean imgUrl = JsonUtil.parseObject(result.getResult().toString(),
                ImageUrlBean.class);
        // 把头像链接保存到服务器
        UserApi api = UserApi.getInstance();
        LPResultBean modifyResult = api.modifyPic(AppSession.user.getId(),
                AppSession.user.getSecret_key(), imgUrl.getBig_img_id(),
                imgUrl.getSmall_img_id());

        if (modifyResult.isOk()) {
            String smallImg = imgUrl.getSmall_img();
            String bigImg = imgUrl.getBig_img();

            // The local copy is renamed to a file under the storage root's drvHelper/pic folder,
            // named after the hashCode of the small image URL.
            String picPath = AppUtil.getStorageRoot() + "/drvHelper/pic/"
                    + smallImg.hashCode();
            file.renameTo(new File(picPath));


            // 更新使用者信息
            AppSession.user.setS_pic(smallImg);
            AppSession.user.setB_pic(bigImg);
            UserPrefs.setSPic(activity, smallImg);
            UserPrefs.setBPic(activity, bigImg);
        }

        msg.arg1 = modifyResult.isOk() ? 1 : 2;
        msg.obj = modifyResult;
        activity.handler.sendMessage(msg);
    }
}
