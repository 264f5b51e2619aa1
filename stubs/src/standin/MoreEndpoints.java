/*
 * Stand-in for the backend's "more" menu endpoints: the app version check and the update package
 * download (both from the data file app_version.json and the package it names), and feedback.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MoreEndpoints {

    static final String VERSION_FILE = "app_version.json";

    /** A feedback text with its receipt time (epoch seconds). */
    public static class Feedback {
        public String content;
        public long time;
    }

    private final List<Feedback> feedback = new ArrayList<>();

    /** The feedback received, oldest first. */
    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    private synchronized void addFeedback(String content) {
        Feedback item = new Feedback();
        item.content = content;
        item.time = System.currentTimeMillis() / 1000;
        feedback.add(item);
    }

    static void register(StandInServer s) {
        s.api("/appInfo/getAppVersion.do", r -> {
            JSONObject version = version(s);
            if (version == null) {
                return StandInServer.ok("暂无版本信息", null);
            }
            JSONObject result = new JSONObject(true);
            result.put("version_code", version.getIntValue("version_code"));
            result.put("version_name", version.getString("version_name"));
            return StandInServer.ok("查询成功", result);
        });

        s.raw(StandInServer.API + "/appInfo/download.do", exchange -> {
            JSONObject version = version(s);
            String name = version == null ? null : version.getString("file");
            File file = name == null || name.isEmpty() ? null : new File(s.dataDir, name);
            if (file == null || !file.isFile()) {
                StandInServer.notFound(exchange);
                return;
            }
            StandInServer.log("update package " + name + " downloaded");
            StandInServer.send(exchange, 200, "application/vnd.android.package-archive",
                    Files.readAllBytes(file.toPath()));
        });

        s.api("/feedback/add.do", r -> {
            String content = r.text("content");
            if (content.isEmpty() || content.length() > 100) {
                throw new StandInServer.Refused("内容不能为空或不能超过100字");
            }
            s.more.addFeedback(content);
            StandInServer.log("feedback: " + content);
            return StandInServer.ok("感谢您的反馈", null);
        });
    }

    /** The version data, or null when the data folder has none (or none readable). */
    private static JSONObject version(StandInServer s) {
        try {
            JSONObject version = JSON.parseObject(s.readData(VERSION_FILE));
            return version != null && version.containsKey("version_code") ? version : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
