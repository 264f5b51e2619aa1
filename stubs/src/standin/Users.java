/*
 * Stand-in for the backend's user store: registered users with their passwords, the verify codes
 * sent by SMS (the latest per mobile), the secret key issued at the latest login, and the uploaded
 * pictures. Shared by all endpoints; in memory only.
 */
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Users {

    public static class User {
        public long id;
        public String mobile;
        public String secretKey;
        public String realName = "";
        public String drivingLicense = "";
        public String drivingArchivesNo = "";
        public String sPic = "";
        public String bPic = "";
        private String password;
    }

    /** An uploaded picture: its bytes and the URL it is served at. */
    public static class Image {
        public long id;
        public boolean big;
        public String url;
        public byte[] bytes;
    }

    private final Random random = new Random();
    private final Map<Long, User> byId = new HashMap<>();
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, Image> images = new HashMap<>();
    private long lastUserId;
    private long lastImageId;

    public synchronized User byId(long id) {
        return byId.get(id);
    }

    public synchronized User byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    /** The user whose user_id and secret_key match the key issued at the latest login. */
    public User check(StandInServer.Request r) throws StandInServer.Refused {
        User user = null;
        try {
            user = byId(Long.parseLong(r.text("user_id").trim()));
        } catch (NumberFormatException e) {
            // no valid id: refused below
        }
        String key = r.get("secret_key");
        synchronized (this) {
            if (user == null || user.secretKey == null || !user.secretKey.equals(key)) {
                throw new StandInServer.Refused("登录已失效，请重新登录");
            }
        }
        return user;
    }

    /** A new 6-digit code for this mobile, replacing its earlier one. */
    public synchronized String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        return code;
    }

    /** The latest code sent to this mobile (what its SMS said), or null. */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    private void checkCode(String mobile, String given) throws StandInServer.Refused {
        String code = codes.get(mobile);
        if (code == null || !code.equals(given)) {
            throw new StandInServer.Refused("验证码错误或已过期");
        }
    }

    public synchronized User register(String mobile, String password, String code)
            throws StandInServer.Refused {
        checkCode(mobile, code);
        if (byMobile.containsKey(mobile)) {
            throw new StandInServer.Refused("该手机号已注册");
        }
        if (password == null || password.isEmpty()) {
            throw new StandInServer.Refused("密码不能为空");
        }
        User user = new User();
        user.id = ++lastUserId;
        user.mobile = mobile;
        user.password = password;
        byId.put(user.id, user);
        byMobile.put(mobile, user);
        codes.remove(mobile);
        return user;
    }

    public synchronized void resetPassword(String mobile, String password, String code)
            throws StandInServer.Refused {
        User user = byMobile.get(mobile);
        if (user == null) {
            throw new StandInServer.Refused("该手机号未注册");
        }
        checkCode(mobile, code);
        if (password == null || password.isEmpty()) {
            throw new StandInServer.Refused("密码不能为空");
        }
        user.password = password;
        codes.remove(mobile);
    }

    /** Checks the password and issues a new secret key. */
    public synchronized User login(String mobile, String password) throws StandInServer.Refused {
        User user = byMobile.get(mobile);
        if (user == null || !user.password.equals(password)) {
            throw new StandInServer.Refused("用户名或密码错误");
        }
        user.secretKey = Long.toHexString(random.nextLong());
        return user;
    }

    /** Keeps the bytes as a new picture, served under urlPrefix + big|small/<id>.png. */
    public synchronized Image addImage(boolean big, byte[] bytes, String urlPrefix) {
        Image image = new Image();
        image.id = ++lastImageId;
        image.big = big;
        image.bytes = bytes;
        image.url = urlPrefix + (big ? "big/" : "small/") + image.id + ".png";
        images.put(image.id, image);
        return image;
    }

    public synchronized Image image(long id) {
        return images.get(id);
    }
}
