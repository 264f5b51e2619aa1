/*
 * Stand-in for the backend's toll, news and oil endpoints (/luqiaofei/get.do, /info/*,
 * /oilPrice/getAll.do, the news type icons under /DrvHelperApi/img/info/) and for the two outside
 * services the app calls: the oil-price service (GET /oil/) and the weather web service
 * (GET /WebServices/WeatherWS.asmx/getWeather). Everything is computed from the data files
 * toll_routes.json, toll_rates.json, news.json, oil_prices.json and weather.json.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class TollEndpoints {

    private static final String ICON_PATH = StandInServer.API + "/img/info/";
    private static final Pattern WEIGHT = Pattern.compile("\\d+(\\.\\d*)?|\\.\\d+");

    private final StandInServer server;

    private TollEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer s) {
        TollEndpoints t = new TollEndpoints(s);
        s.api("/luqiaofei/get.do", t::tollFee);
        s.api("/info/getInfoTypes.do", t::infoTypes);
        s.api("/info/getInfoList.do", t::infoList);
        s.api("/oilPrice/getAll.do", t::allOilPrices);
        s.raw(ICON_PATH, t::infoIcon);
        s.raw("/oil/", t::oilService);
        s.raw("/WebServices/WeatherWS.asmx/getWeather", t::weatherService);
    }

    // ---- tolls

    private JSONObject tollFee(StandInServer.Request r) throws StandInServer.Refused {
        server.users.check(r);
        String from = r.text("from").trim();
        String to = r.text("to").trim();
        if (from.isEmpty() || to.isEmpty()) {
            throw new StandInServer.Refused("请选择出发城市和目的城市");
        }
        BigDecimal weight = weight(r, "truck_weight").add(weight(r, "goods_weight"));
        JSONArray routes = JSON.parseArray(data("toll_routes.json"));
        JSONArray crossed = null;
        for (int i = 0; i < routes.size() && crossed == null; i++) {
            JSONObject route = routes.getJSONObject(i);
            if (from.equals(route.getString("from")) && to.equals(route.getString("to"))) {
                crossed = route.getJSONArray("provinces");
            } else if (from.equals(route.getString("to")) && to.equals(route.getString("from"))) {
                crossed = new JSONArray(new ArrayList<Object>(route.getJSONArray("provinces")));
                Collections.reverse(crossed);
            }
        }
        JSONObject result = new JSONObject(true);
        if (crossed == null) {
            result.put("totalfee", 0);
            return StandInServer.ok("没有查询到两个城市之间的过路桥费信息", result);
        }
        JSONObject rates = JSON.parseObject(data("toll_rates.json"));
        JSONArray steps = new JSONArray();
        long total = 0;
        for (int i = 0; i < crossed.size(); i++) {
            JSONObject part = crossed.getJSONObject(i);
            String province = part.getString("province");
            long km = part.getLongValue("km");
            JSONArray brackets = rates.getJSONObject("provinces").getJSONArray(province);
            if (brackets == null) {
                brackets = rates.getJSONArray("default");
            }
            BigDecimal rate = rate(brackets, weight);
            long fee = rate.multiply(BigDecimal.valueOf(km)).setScale(0, RoundingMode.HALF_UP).longValue();
            JSONObject step = new JSONObject(true);
            step.put("province", province);
            step.put("distance", km);
            step.put("fee", fee);
            steps.add(step);
            total += fee;
        }
        result.put("totalfee", total);
        result.put("step", steps);
        return StandInServer.ok("计算完成", result);
    }

    private static BigDecimal weight(StandInServer.Request r, String name) throws StandInServer.Refused {
        String text = r.text(name).trim();
        if (!WEIGHT.matcher(text).matches()) {
            throw new StandInServer.Refused("重量输入有误");
        }
        return new BigDecimal(text.endsWith(".") ? text + "0" : text);
    }

    /** The first bracket whose "max" (tonnes) holds the weight; the last one (no max) otherwise. */
    private static BigDecimal rate(JSONArray brackets, BigDecimal weight) {
        for (int i = 0; i < brackets.size(); i++) {
            JSONObject bracket = brackets.getJSONObject(i);
            BigDecimal max = bracket.getBigDecimal("max");
            if (max == null || weight.compareTo(max) <= 0) {
                return bracket.getBigDecimal("rate");
            }
        }
        return brackets.getJSONObject(brackets.size() - 1).getBigDecimal("rate");
    }

    // ---- news

    private JSONObject infoTypes(StandInServer.Request r) throws StandInServer.Refused {
        JSONArray types = JSON.parseObject(data("news.json")).getJSONArray("types");
        JSONArray list = new JSONArray();
        for (int i = 0; i < types.size(); i++) {
            JSONObject type = types.getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("info_type_no", type.getIntValue("no"));
            row.put("info_type_name", type.getString("name"));
            row.put("info_type_icon", r.base() + ICON_PATH + type.getIntValue("no") + ".png");
            list.add(row);
        }
        return StandInServer.ok("查询成功", list);
    }

    private JSONObject infoList(StandInServer.Request r) throws StandInServer.Refused {
        JSONObject news = JSON.parseObject(data("news.json"));
        JSONObject type;
        try {
            type = newsType(news, Integer.parseInt(r.text("info_type_no").trim()));
        } catch (NumberFormatException e) {
            type = null;
        }
        if (type == null) {
            throw new StandInServer.Refused("没有该类资讯");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray items = news.getJSONArray("items");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getIntValue("type") != type.getIntValue("no")) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("info_id", item.getLongValue("id"));
            row.put("info_title", item.getString("title"));
            row.put("info_summary", item.getString("summary"));
            row.put("info_image_path", r.base() + ICON_PATH + type.getIntValue("no") + ".png");
            row.put("info_content", item.getString("content"));
            try {
                row.put("create_time", format.parse(item.getString("date")).getTime());
            } catch (ParseException e) {
                throw new StandInServer.Refused("资讯数据有误");
            }
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("create_time"), a.getLongValue("create_time")));
        return StandInServer.ok("查询成功", new JSONArray(new ArrayList<Object>(rows)));
    }

    private static JSONObject newsType(JSONObject news, int no) {
        JSONArray types = news.getJSONArray("types");
        for (int i = 0; i < types.size(); i++) {
            if (types.getJSONObject(i).getIntValue("no") == no) {
                return types.getJSONObject(i);
            }
        }
        return null;
    }

    /** GET /DrvHelperApi/img/info/<type no>.png: the type's icon file. */
    private void infoIcon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(ICON_PATH.length());
        JSONObject type = null;
        if (name.matches("\\d{1,9}\\.png")) {
            type = newsType(JSON.parseObject(server.readData("news.json")),
                    Integer.parseInt(name.substring(0, name.length() - 4)));
        }
        server.sendIcon(exchange, type == null ? null : type.getString("icon"));
    }

    // ---- oil prices

    private JSONObject allOilPrices(StandInServer.Request r) throws StandInServer.Refused {
        JSONArray prices = JSON.parseArray(data("oil_prices.json"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < prices.size(); i++) {
            list.add(oilRecord(prices.getJSONObject(i)));
        }
        return StandInServer.ok("查询成功", list);
    }

    private static JSONObject oilRecord(JSONObject price) {
        JSONObject row = new JSONObject(true);
        row.put("id", price.getIntValue("id"));
        row.put("province", price.getString("province"));
        for (String oil : new String[] {"oil0", "oil90", "oil93"}) {
            row.put(oil, price.getBigDecimal(oil).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        row.put("addtime", price.getString("addtime"));
        return row;
    }

    /**
     * GET /oil/?act=query&province=P: the flat record whose short name is P or begins P; a province
     * without a record gets an empty 200 body (no data); a request without a province gets 404.
     */
    private void oilService(HttpExchange exchange) throws IOException {
        StandInServer.Request r = new StandInServer.Request(exchange);
        String province = r.text("province").trim();
        if (!"query".equals(r.get("act")) || province.isEmpty()) {
            StandInServer.notFound(exchange);
            return;
        }
        String found = "";
        JSONArray prices = JSON.parseArray(server.readData("oil_prices.json"));
        for (int i = 0; i < prices.size() && found.isEmpty(); i++) {
            JSONObject price = prices.getJSONObject(i);
            if (province.startsWith(price.getString("province"))) {
                found = oilRecord(price).toJSONString();
            }
        }
        StandInServer.send(exchange, 200, "application/json; charset=UTF-8",
                found.getBytes(StandardCharsets.UTF_8));
    }

    // ---- weather

    /** GET getWeather?theCityCode=name: ArrayOfString of 7 header strings and 5 days from today. */
    private void weatherService(HttpExchange exchange) throws IOException {
        StandInServer.Request r = new StandInServer.Request(exchange);
        String name = r.text("theCityCode").trim();
        if (name.endsWith("市") || name.endsWith("县")) {
            name = name.substring(0, name.length() - 1);
        }
        JSONObject city = null;
        JSONArray cities = JSON.parseArray(server.readData("weather.json"));
        for (int i = 0; i < cities.size() && city == null; i++) {
            if (!name.isEmpty() && name.equals(cities.getJSONObject(i).getString("name"))) {
                city = cities.getJSONObject(i);
            }
        }
        List<String> strings = new ArrayList<>();
        if (city == null) {
            strings.add("查询结果为空");
        } else {
            strings.add(city.getString("province") + " " + city.getString("name"));
            strings.add(city.getString("name"));
            strings.add(city.getString("id"));
            strings.add(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
            strings.add(city.getString("live"));
            strings.add(city.getString("air"));
            strings.add(city.getString("advice"));
            JSONArray days = city.getJSONArray("days");
            Calendar day = Calendar.getInstance();
            SimpleDateFormat dayFormat = new SimpleDateFormat("M月d日");
            for (int i = 0; i < 5; i++) {
                JSONObject d = days.getJSONObject(i % days.size());
                strings.add(dayFormat.format(day.getTime()) + " " + d.getString("weather"));
                strings.add(d.getString("temp"));
                strings.add(d.getString("wind"));
                strings.add(d.getIntValue("day") + ".gif");
                strings.add(d.getIntValue("night") + ".gif");
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<ArrayOfString xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns=\"http://WebXml.com.cn/\">\n");
        for (String s : strings) {
            xml.append("  <string>").append(escape(s)).append("</string>\n");
        }
        xml.append("</ArrayOfString>");
        StandInServer.send(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String data(String name) throws StandInServer.Refused {
        try {
            return server.readData(name);
        } catch (IOException e) {
            throw new StandInServer.Refused("数据不可用");
        }
    }
}
