/*
 * Stand-in for the backend's user store: registered users (salted SHA-256 password hashes), the
 * verify codes sent by SMS (kept per mobile with their time), the secret key issued at the latest
 * login, and the uploaded pictures with their owners. Shared by all endpoints; in memory only.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class Users {

    /** How long a verify code stays valid. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    public static class User {
        public long id;
        public String mobile;
        public String secretKey;
        public String realName = "";
        public String drivingLicense = "";
        public String drivingArchivesNo = "";
        public String sPic = "";
        public String bPic = "";
        private byte[] salt;
        private byte[] hash;
    }

    /** An uploaded picture: its bytes, its owner and the URL it is served at. */
    public static class Image {
        public long id;
        public long owner;
        public boolean big;
        public String url;
        public byte[] bytes;
    }

    private static class Code {
        String code;
        long time;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> byId = new HashMap<>();
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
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
        Code code = new Code();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.time = System.currentTimeMillis();
        codes.put(mobile, code);
        return code.code;
    }

    /** The latest code sent to this mobile (what its SMS said), or null. */
    public synchronized String codeFor(String mobile) {
        Code code = codes.get(mobile);
        return code == null ? null : code.code;
    }

    private void checkCode(String mobile, String given) throws StandInServer.Refused {
        Code code = codes.get(mobile);
        if (code == null || !code.code.equals(given)
                || System.currentTimeMillis() - code.time > CODE_LIFETIME_MS) {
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
        setPassword(user, password);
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
        setPassword(user, password);
        codes.remove(mobile);
    }

    /** Checks the password and issues a new secret key. */
    public synchronized User login(String mobile, String password) throws StandInServer.Refused {
        User user = byMobile.get(mobile);
        if (user == null || password == null
                || !MessageDigest.isEqual(user.hash, hash(user.salt, password))) {
            throw new StandInServer.Refused("用户名或密码错误");
        }
        user.secretKey = hex(randomBytes(16));
        return user;
    }

    /** Keeps the bytes as a new picture of this owner, served under urlPrefix + big|small/<id>.png. */
    public synchronized Image addImage(long owner, boolean big, byte[] bytes, String urlPrefix) {
        Image image = new Image();
        image.id = ++lastImageId;
        image.owner = owner;
        image.big = big;
        image.bytes = bytes;
        image.url = urlPrefix + (big ? "big/" : "small/") + image.id + ".png";
        images.put(image.id, image);
        return image;
    }

    public synchronized Image image(long id) {
        return images.get(id);
    }

    private void setPassword(User user, String password) {
        user.salt = randomBytes(16);
        user.hash = hash(user.salt, password);
    }

    private byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }
}
