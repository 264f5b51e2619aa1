/*
 * Stand-in for the backend's position upload (/userPoi/update.do), feature-use counting
 * (/tracking/track.do) and free-WiFi authorisation (/wifi/auth.do), and for the outside track-query
 * service (/track/points), which answers with the points uploaded here.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoreEndpoints {

    /** An uploaded position; time is the receipt time in epoch seconds. */
    public static class Point {
        public long userId;
        public String mobile;
        public String imei;
        public String address;
        public double longitude;
        public double latitude;
        public float speed;
        public float direction;
        public long time;
    }

    /** A WiFi authorisation of a MAC address. */
    public static class WifiAuth {
        public long userId;
        public long time;
    }

    private final List<Point> points = new ArrayList<>();
    private final Map<Integer, Integer> trackCounts = new HashMap<>();
    private final Map<String, WifiAuth> wifi = new HashMap<>();

    /** The points uploaded for this mobile, oldest first. */
    public synchronized List<Point> points(String mobile) {
        List<Point> list = new ArrayList<>();
        for (Point point : points) {
            if (point.mobile.equals(mobile)) {
                list.add(point);
            }
        }
        return list;
    }

    /** How often /tracking/track.do was called with this id. */
    public synchronized int trackCount(int id) {
        Integer count = trackCounts.get(id);
        return count == null ? 0 : count;
    }

    /** The latest authorisation of this MAC address, or null. */
    public synchronized WifiAuth wifiAuth(String mac) {
        return wifi.get(mac);
    }

    private synchronized int addPoint(Point point) {
        points.add(point);
        return points(point.mobile).size();
    }

    private synchronized int countTrack(int id) {
        int count = trackCount(id) + 1;
        trackCounts.put(id, count);
        return count;
    }

    private synchronized void authorise(String mac, long userId) {
        WifiAuth auth = new WifiAuth();
        auth.userId = userId;
        auth.time = System.currentTimeMillis() / 1000;
        wifi.put(mac, auth);
    }

    static void register(StandInServer s) {
        CoreEndpoints core = s.core;

        s.api("/userPoi/update.do", r -> {
            Users.User user = userOrNull(s, r.text("user_id"));
            if (user == null) {
                throw new StandInServer.Refused("用户不存在");
            }
            Point point = new Point();
            point.userId = user.id;
            String mobile = r.get("mobile");
            point.mobile = mobile == null || mobile.isEmpty() ? user.mobile : mobile;
            point.imei = r.get("imei");
            point.address = r.get("address");
            point.longitude = coordinate(r.text("longitude"));
            point.latitude = coordinate(r.text("latitude"));
            point.speed = (float) decimal(r.get("speed"));
            point.direction = (float) decimal(r.get("direction"));
            point.time = System.currentTimeMillis() / 1000;
            int count = core.addPoint(point);
            StandInServer.log("point of " + point.mobile + ": " + point.latitude + ", " + point.longitude
                    + " (" + count + " stored)");
            JSONObject result = new JSONObject(true);
            result.put("count", count);
            return StandInServer.ok("ok", result);
        });

        s.api("/tracking/track.do", r -> {
            int id;
            try {
                id = Integer.parseInt(r.text("id").trim());
            } catch (NumberFormatException e) {
                throw new StandInServer.Refused("参数错误");
            }
            int count = core.countTrack(id);
            StandInServer.log("feature " + id + " used, " + count + " times");
            JSONObject result = new JSONObject(true);
            result.put("id", id);
            result.put("count", count);
            return StandInServer.ok("ok", result);
        });

        s.api("/wifi/auth.do", r -> {
            String userId = r.text("user_id").trim();
            if (userId.isEmpty() || "0".equals(userId)) {
                throw new StandInServer.Refused("请先登录后再使用免费WiFi");
            }
            Users.User user = userOrNull(s, userId);
            if (user == null) {
                throw new StandInServer.Refused("用户不存在");
            }
            String mac = r.text("mac");
            core.authorise(mac, user.id);
            StandInServer.log("WiFi authorised for user " + user.id + ", mac " + mac);
            return StandInServer.ok("认证成功", null);
        });

        s.raw("/track/points", exchange -> {
            JSONObject reply;
            try {
                StandInServer.Request r = new StandInServer.Request(exchange);
                long start = r.number("start_time");
                long end = r.number("end_time");
                JSONArray result = new JSONArray();
                for (Point point : core.points(r.text("device_id"))) {
                    if (point.time < start || point.time >= end) {
                        continue;
                    }
                    JSONObject json = new JSONObject(true);
                    json.put("latitude", point.latitude);
                    json.put("longitude", point.longitude);
                    json.put("loc_time", point.time);
                    result.add(json);
                }
                reply = StandInServer.ok("查询成功", result);
            } catch (StandInServer.Refused refused) {
                reply = new JSONObject(true);
                reply.put("rtn_no", StandInServer.REFUSED);
                reply.put("rtn_msg", refused.getMessage());
            }
            StandInServer.send(exchange, 200, "application/json; charset=UTF-8",
                    JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static Users.User userOrNull(StandInServer s, String id) throws StandInServer.Refused {
        if (id.trim().isEmpty()) {
            return null;
        }
        try {
            return s.users.byId(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            throw new StandInServer.Refused("参数错误");
        }
    }

    private static double coordinate(String text) throws StandInServer.Refused {
        double value = decimal(text);
        if (text.trim().isEmpty() || Double.isNaN(value) || Double.isInfinite(value)) {
            throw new StandInServer.Refused("参数错误");
        }
        return value;
    }

    /** A Java double/float text; absent or empty counts as 0. */
    private static double decimal(String text) throws StandInServer.Refused {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.Refused("参数错误");
        }
    }
}
