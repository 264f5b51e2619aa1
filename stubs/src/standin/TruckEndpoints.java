/*
 * Stand-in for the backend's truck and violation endpoints (/truck/*, /violation/query.do): trucks
 * are kept per user in memory; violation records come from the data file violations.json, keyed by
 * plate, each record tagged with the traffic office code (carorg, the pinyin of JGdb.txt).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TruckEndpoints {

    private final StandInServer server;
    private final List<JSONObject> trucks = new ArrayList<>();
    private long lastTruckId;
    private long lastCreateTime;

    private TruckEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        TruckEndpoints t = new TruckEndpoints(s);
        s.api("/truck/get.do", t::get);
        s.api("/truck/add.do", t::add);
        s.api("/truck/delete.do", t::delete);
        s.api("/truck/updateTruckInfo.do", t::update);
        s.api("/violation/query.do", t::queryViolations);
    }

    private JSONObject get(StandInServer.Request r) throws StandInServer.Refused {
        Users.User user = server.users.check(r);
        long after = r.text("create_time").isEmpty() ? 0 : r.number("create_time");
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (JSONObject truck : trucks) {
                if (truck.getLongValue("user_id") == user.id && truck.getLongValue("create_time") > after) {
                    list.add(truck.clone());
                }
            }
        }
        return StandInServer.ok("查询成功", list);
    }

    private JSONObject add(StandInServer.Request r) throws StandInServer.Refused {
        Users.User user = server.users.check(r);
        float length = size(r, "truck_length");
        float width = size(r, "truck_width");
        float height = size(r, "truck_height");
        if (r.text("truck_type").isEmpty() || r.text("truck_num").isEmpty() || r.text("truck_jia").isEmpty()
                || r.text("truck_engine").isEmpty() || !(length > 0) || !(width > 0)) {
            throw new StandInServer.Refused("车辆信息不完整");
        }
        JSONObject truck = new JSONObject(true);
        synchronized (this) {
            truck.put("truck_id", ++lastTruckId);
            truck.put("user_id", user.id);
            truck.put("truck_no", r.text("truck_num"));
            truck.put("engine_no", r.text("truck_engine"));
            truck.put("registration_no", r.text("truck_jia"));
            truck.put("truck_type", r.text("truck_type"));
            truck.put("tractor_type", r.text("tractor_type"));
            truck.put("truck_length", length);
            truck.put("truck_width", width);
            truck.put("truck_height", height < 0 ? 0f : height);
            truck.put("truck_rareweight", 0f);
            truck.put("is_default", 0);
            lastCreateTime = Math.max(System.currentTimeMillis(), lastCreateTime + 1);
            truck.put("create_time", lastCreateTime);
            trucks.add(truck);
        }
        StandInServer.log("user " + user.id + " added truck " + truck.get("truck_id") + " " + truck.get("truck_no"));
        return StandInServer.ok("添加成功", truck.clone());
    }

    private JSONObject delete(StandInServer.Request r) throws StandInServer.Refused {
        Users.User user = server.users.check(r);
        long id = truckId(r);
        synchronized (this) {
            for (Iterator<JSONObject> it = trucks.iterator(); it.hasNext(); ) {
                JSONObject truck = it.next();
                if (truck.getLongValue("truck_id") == id && truck.getLongValue("user_id") == user.id) {
                    it.remove();
                    StandInServer.log("user " + user.id + " deleted truck " + id);
                    return StandInServer.ok("删除成功", null);
                }
            }
        }
        throw new StandInServer.Refused("车辆不存在");
    }

    private JSONObject update(StandInServer.Request r) throws StandInServer.Refused {
        Users.User user = server.users.check(r);
        long id = truckId(r);
        float length = size(r, "truck_length");
        float width = size(r, "truck_width");
        float height = size(r, "truck_height");
        synchronized (this) {
            JSONObject truck = null;
            for (JSONObject t : trucks) {
                if (t.getLongValue("truck_id") == id && t.getLongValue("user_id") == user.id) {
                    truck = t;
                }
            }
            if (truck == null) {
                throw new StandInServer.Refused("车辆不存在");
            }
            copyText(r, "truck_type", truck, "truck_type");
            copyText(r, "tractor_type", truck, "tractor_type");
            copyText(r, "truck_num", truck, "truck_no");
            copyText(r, "truck_jia", truck, "registration_no");
            copyText(r, "truck_engine", truck, "engine_no");
            if (length > 0) {
                truck.put("truck_length", length);
            }
            if (width > 0) {
                truck.put("truck_width", width);
            }
            if (height > 0) {
                truck.put("truck_height", height);
            }
            StandInServer.log("user " + user.id + " updated truck " + id + ": " + truck.toJSONString());
            return StandInServer.ok("修改成功", truck.clone());
        }
    }

    private JSONObject queryViolations(StandInServer.Request r) throws StandInServer.Refused {
        server.users.check(r);
        String plate = r.text("truck_no").trim();
        String carorg = r.text("carorg").trim();
        if (plate.isEmpty()) {
            throw new StandInServer.Refused("车牌号为空");
        }
        if (carorg.isEmpty()) {
            throw new StandInServer.Refused("请选择查询城市");
        }
        JSONArray records;
        try {
            records = JSON.parseObject(server.readData("violations.json")).getJSONArray(plate);
        } catch (IOException e) {
            throw new StandInServer.Refused("违章数据不可用");
        }
        List<JSONObject> open = new ArrayList<>();
        List<JSONObject> history = new ArrayList<>();
        long money = 0;
        long score = 0;
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                JSONObject record = records.getJSONObject(i);
                if (!carorg.equals(record.getString("carorg"))) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("time", record.getString("time"));
                row.put("price", record.getIntValue("price"));
                row.put("score", record.getIntValue("score"));
                row.put("address", record.getString("address"));
                row.put("content", record.getString("content"));
                if (record.getBooleanValue("handled")) {
                    history.add(row);
                } else {
                    open.add(row);
                    money += row.getIntValue("price");
                    score += row.getIntValue("score");
                }
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("no_hanlder_vehicle", newestFirst(open));
        result.put("history_vehicle", newestFirst(history));
        result.put("total_money", money);
        result.put("total_score", score);
        return StandInServer.ok("查询成功", result);
    }

    /** Times are "yyyy-MM-dd HH:mm:ss", so text order is time order. */
    private static JSONArray newestFirst(List<JSONObject> rows) {
        rows.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
        return new JSONArray(new ArrayList<Object>(rows));
    }

    private static long truckId(StandInServer.Request r) throws StandInServer.Refused {
        try {
            return Long.parseLong(r.text("truck_id").trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.Refused("车辆不存在");
        }
    }

    /** A size in metres; absent counts as 0 (unchanged on update). */
    private static float size(StandInServer.Request r, String name) throws StandInServer.Refused {
        String text = r.text(name).trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            throw new StandInServer.Refused("车辆尺寸有误");
        }
    }

    private static void copyText(StandInServer.Request r, String field, JSONObject truck, String key) {
        String value = r.text(field);
        if (!value.isEmpty()) {
            truck.put(key, value);
        }
    }
}
