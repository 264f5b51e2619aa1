/*
 * Stand-in for the backend's account-book endpoints (/myAccount/getFinanceType.do, addFinance.do,
 * getMyFinance.do) and the category icons (GET /DrvHelperApi/img/finance/<img_id>.png). Categories
 * come from the data file finance_types.json; records are kept in memory, per user.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FinanceEndpoints {

    private static final String ICON_PATH = StandInServer.API + "/img/finance/";

    /** A stored record. */
    private static class Finance {
        long id;
        long userId;
        int type;
        int typeNo;
        String title;
        int imgId;
        String imgUrl;
        long createTime;
        long icTime;
        String address;
        BigDecimal money;
        String reason;
    }

    private final StandInServer server;
    private final List<Finance> finances = new ArrayList<>();
    private long lastId;
    private long lastCreateTime;

    private FinanceEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        FinanceEndpoints f = new FinanceEndpoints(s);
        s.api("/myAccount/getFinanceType.do", f::types);
        s.api("/myAccount/addFinance.do", f::add);
        s.api("/myAccount/getMyFinance.do", f::list);
        s.raw(ICON_PATH, f::icon);
    }

    private JSONObject types(StandInServer.Request r) throws StandInServer.Refused {
        server.users.check(r);
        JSONArray types = categories();
        JSONArray income = new JSONArray();
        JSONArray consume = new JSONArray();
        for (int i = 0; i < types.size(); i++) {
            JSONObject type = types.getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("finance_type_no", type.getIntValue("finance_type_no"));
            row.put("finance_type_title", type.getString("finance_type_title"));
            row.put("finance_type_type", type.getIntValue("finance_type_type"));
            row.put("img_url", r.base() + ICON_PATH + type.getIntValue("img_id") + ".png");
            row.put("img_id", type.getIntValue("img_id"));
            (type.getIntValue("finance_type_type") == 1 ? income : consume).add(row);
        }
        JSONObject result = new JSONObject(true);
        result.put("income_types", income);
        result.put("consume_types", consume);
        return StandInServer.ok("查询成功", result);
    }

    private JSONObject add(StandInServer.Request r) throws StandInServer.Refused {
        Users.User user = server.users.check(r);
        Finance f = new Finance();
        try {
            f.money = new BigDecimal(r.text("ic_money").trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.Refused("金额有误");
        }
        f.icTime = r.number("ic_time");
        if (f.icTime <= 0) {
            throw new StandInServer.Refused("请选择时间");
        }
        f.type = (int) r.number("finance_type_type");
        if (f.type != 1 && f.type != 2) {
            throw new StandInServer.Refused("收支类型有误");
        }
        f.typeNo = (int) r.number("finance_type_no");
        JSONArray types = categories();
        for (int i = 0; i < types.size(); i++) {
            if (types.getJSONObject(i).getIntValue("finance_type_no") == f.typeNo) {
                f.title = types.getJSONObject(i).getString("finance_type_title");
            }
        }
        if (f.title == null) {
            throw new StandInServer.Refused("类别不存在");
        }
        f.imgId = (int) r.number("img_id");
        f.imgUrl = r.text("img_url");
        f.address = r.text("ic_address");
        f.reason = r.text("ic_reason");
        f.userId = user.id;
        synchronized (this) {
            f.id = ++lastId;
            lastCreateTime = Math.max(System.currentTimeMillis(), lastCreateTime + 1);
            f.createTime = lastCreateTime;
            finances.add(f);
        }
        StandInServer.log("user " + user.id + " added finance " + f.id + ": " + f.title + " "
                + f.money.toPlainString() + " at " + f.icTime);
        return StandInServer.ok("添加成功", null);
    }

    private JSONObject list(StandInServer.Request r) throws StandInServer.Refused {
        Users.User user = server.users.check(r);
        long icTime = r.number("ic_time");
        long before = r.number("create_time");
        Calendar month = Calendar.getInstance();
        if (icTime != 0) {
            month.setTimeInMillis(icTime);
        }
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        long start = month.getTimeInMillis();
        month.add(Calendar.MONTH, 1);
        long end = month.getTimeInMillis();

        BigDecimal income = BigDecimal.ZERO;
        BigDecimal consume = BigDecimal.ZERO;
        JSONArray rows = new JSONArray();
        synchronized (this) {
            for (int i = finances.size() - 1; i >= 0; i--) {
                Finance f = finances.get(i);
                if (f.userId != user.id || f.icTime < start || f.icTime >= end) {
                    continue;
                }
                if (f.type == 1) {
                    income = income.add(f.money);
                } else {
                    consume = consume.add(f.money);
                }
                if ((before == 0 || f.createTime < before) && rows.size() < server.financePageSize) {
                    rows.add(row(f));
                }
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("consume_money", consume.setScale(0, RoundingMode.HALF_UP).longValue());
        result.put("income_money", income.setScale(0, RoundingMode.HALF_UP).longValue());
        result.put("finances", rows);
        return StandInServer.ok("查询成功", result);
    }

    private static JSONObject row(Finance f) {
        JSONObject row = new JSONObject(true);
        row.put("finance_id", f.id);
        row.put("finance_type_title", f.title);
        row.put("finance_type_type", f.type);
        row.put("img_url", f.imgUrl);
        row.put("create_time", f.createTime);
        row.put("ic_time", f.icTime);
        row.put("ic_address", f.address);
        row.put("ic_money", f.money.toPlainString());
        row.put("ic_reason", f.reason);
        return row;
    }

    /** GET /DrvHelperApi/img/finance/<img_id>.png: that category's icon file. */
    private void icon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(ICON_PATH.length());
        String icon = null;
        if (name.matches("\\d{1,9}\\.png")) {
            int imgId = Integer.parseInt(name.substring(0, name.length() - 4));
            JSONArray types = JSON.parseArray(server.readData("finance_types.json"));
            for (int i = 0; i < types.size(); i++) {
                if (types.getJSONObject(i).getIntValue("img_id") == imgId) {
                    icon = types.getJSONObject(i).getString("icon");
                }
            }
        }
        server.sendIcon(exchange, icon);
    }

    private JSONArray categories() throws StandInServer.Refused {
        try {
            return JSON.parseArray(server.readData("finance_types.json"));
        } catch (IOException e) {
            throw new StandInServer.Refused("数据不可用");
        }
    }
}
