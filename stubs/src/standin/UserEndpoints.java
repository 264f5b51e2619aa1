/*
 * Stand-in for the backend's user endpoints: verify codes (the SMS is a log line), register, login,
 * password reset, profile edit, avatar upload and change, and the uploaded pictures (GET).
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UserEndpoints {

    private static final Pattern MOBILE = Pattern.compile("\\d{11}");
    private static final Pattern PICTURE = Pattern.compile("/(big|small)/(\\d+)\\.png");

    static void register(StandInServer s) {
        Users users = s.users;

        s.api("/user/getVerifyCode.do", r -> {
            String mobile = r.text("mobile").trim();
            if (!MOBILE.matcher(mobile).matches()) {
                throw new StandInServer.Refused("手机号格式不正确");
            }
            StandInServer.log("SMS to " + mobile + ": " + users.newCode(mobile));
            return StandInServer.ok("验证码已发送", null);
        });

        s.api("/user/register.do", r -> {
            String mobile = r.text("username").trim();
            Users.User user = users.register(mobile, r.get("password"), r.text("verify_code").trim());
            StandInServer.log("registered user " + user.id + " " + mobile);
            return StandInServer.ok("注册成功", null);
        });

        s.api("/user/login.do", r -> {
            Users.User user = users.login(r.text("username").trim(), r.get("password"));
            StandInServer.log("login of user " + user.id);
            synchronized (users) {
                return StandInServer.ok("登录成功", userJson(user));
            }
        });

        s.api("/user/resetPwd.do", r -> {
            String mobile = r.text("username").trim();
            users.resetPassword(mobile, r.get("new_password"), r.text("verify_code").trim());
            StandInServer.log("password reset for " + mobile);
            return StandInServer.ok("密码重置成功", null);
        });

        s.api("/user/updateUserInfo.do", r -> {
            Users.User user = users.check(r);
            String realName = r.get("real_name");
            String license = r.get("driving_license");
            String archivesNo = r.get("driving_archives_no");
            if (isEmpty(realName) && isEmpty(license) && isEmpty(archivesNo)) {
                throw new StandInServer.Refused("没有要修改的内容");
            }
            synchronized (users) {
                if (!isEmpty(realName)) {
                    user.realName = realName;
                }
                if (!isEmpty(license)) {
                    user.drivingLicense = license;
                }
                if (!isEmpty(archivesNo)) {
                    user.drivingArchivesNo = archivesNo;
                }
            }
            StandInServer.log("profile of user " + user.id + " updated");
            return StandInServer.ok("修改成功", null);
        });

        s.api("/image/uploadPic.do", r -> {
            Users.User user = users.check(r);
            byte[] bytes = r.files.get("file");
            if (bytes == null || bytes.length == 0) {
                throw new StandInServer.Refused("没有收到图片");
            }
            String prefix = r.base() + StandInServer.API + "/upload/";
            Users.Image big = users.addImage(true, bytes, prefix);
            Users.Image small = users.addImage(false, bytes, prefix);
            StandInServer.log("user " + user.id + " uploaded " + bytes.length + " bytes as images "
                    + big.id + ", " + small.id);
            JSONObject result = new JSONObject(true);
            result.put("big_img", big.url);
            result.put("big_img_id", big.id);
            result.put("small_img", small.url);
            result.put("small_img_id", small.id);
            return StandInServer.ok("上传成功", result);
        });

        s.api("/user/modifyPic.do", r -> {
            Users.User user = users.check(r);
            Users.Image big = image(users, r.text("big_img_id"));
            Users.Image small = image(users, r.text("small_img_id"));
            synchronized (users) {
                user.bPic = big.url;
                user.sPic = small.url;
            }
            StandInServer.log("avatar of user " + user.id + " set to images " + big.id + ", " + small.id);
            return StandInServer.ok("头像修改成功", null);
        });

        s.raw(StandInServer.API + "/upload/", exchange -> {
            String path = exchange.getRequestURI().getPath()
                    .substring((StandInServer.API + "/upload").length());
            Matcher m = PICTURE.matcher(path);
            Users.Image image = null;
            if (m.matches() && "GET".equals(exchange.getRequestMethod())) {
                try {
                    image = users.image(Long.parseLong(m.group(2)));
                } catch (NumberFormatException e) {
                    // too long: unknown
                }
            }
            if (image == null || image.big != "big".equals(m.group(1))) {
                StandInServer.notFound(exchange);
                return;
            }
            StandInServer.send(exchange, 200, "image/png", image.bytes);
        });
    }

    /** The login result, keys as the app's UserBean. */
    static JSONObject userJson(Users.User user) {
        JSONObject json = new JSONObject(true);
        json.put("id", user.id);
        json.put("mobile", user.mobile);
        json.put("secret_key", user.secretKey);
        json.put("real_name", user.realName);
        json.put("driving_license", user.drivingLicense);
        json.put("driving_archives_no", user.drivingArchivesNo);
        json.put("s_pic", user.sPic);
        json.put("b_pic", user.bPic);
        return json;
    }

    private static Users.Image image(Users users, String id) throws StandInServer.Refused {
        Users.Image image = null;
        try {
            image = users.image(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            // not a number: no such image
        }
        if (image == null) {
            throw new StandInServer.Refused("图片不存在");
        }
        return image;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
