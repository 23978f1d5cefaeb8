/*
 * Stand-in for the app's backend (the TestDemo servlets and uploadFile) and for the weather service, which
 * can't be had here; not the real servers. A small server on 127.0.0.1 that does their work from data.json
 * and the icons beside this file, and keeps users, questions and answers while it runs.
 * Tests start it with LakeStub.start(0); `main` starts it on the port it is given.
 */
package lakestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LakeStub {
    private static final String SERVLET = "/TestDemo/servlet/";
    private static final String FILE = "/TestDemo/uploadFile/";
    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, String> passwords = new HashMap<>();
    private final List<JSONObject> asks = new ArrayList<>();
    private final List<JSONObject> answers = new ArrayList<>();

    private LakeStub(int port) throws Exception {
        data = new JSONObject(new String(read(LakeStub.class.getResourceAsStream("data.json")), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(SERVLET, this::servlet);
        server.createContext(FILE, this::file);
        server.createContext("/weather_mini", this::weather);
        server.start();
    }

    public static LakeStub start(int port) throws Exception {
        return new LakeStub(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("lake stand-in on http://127.0.0.1:" + start(Integer.parseInt(args[0])).port() + "/");
    }

    private synchronized void servlet(HttpExchange ex) throws IOException {
        try {
            JSONObject in = new JSONObject(new String(read(ex.getRequestBody()), "UTF-8"));
            Object out = answer(ex.getRequestURI().getPath().substring(SERVLET.length()), in);
            send(ex, out == null ? 404 : 200, String.valueOf(out).getBytes("UTF-8"));
        } catch (JSONException e) {
            send(ex, 400, e.toString().getBytes("UTF-8"));
        }
    }

    private Object answer(String servlet, JSONObject in) throws JSONException {
        switch (servlet) {
            case "LoginServlet":
                return code(in.getString("password").equals(passwords.get(in.getString("username"))) ? 0 : 1);
            case "RegisterServlet":
                if (passwords.containsKey(in.getString("username"))) {
                    return code(1);
                }
                passwords.put(in.getString("username"), in.getString("password"));
                return code(0);
            case "ResetpasswordServlet":
                if (!in.getString("oldpassword").equals(passwords.get(in.getString("name")))) {
                    return code(1);
                }
                passwords.put(in.getString("name"), in.getString("newpassword"));
                return code(0);
            case "GetAnyAriticleServlet":
                List<JSONObject> articles = new ArrayList<>();
                for (int i = 0; i < data.getJSONArray("articles").length(); i++) {
                    JSONObject article = data.getJSONArray("articles").getJSONObject(i);
                    if (article.getInt("type") == in.getInt("type")) {
                        articles.add(article);
                    }
                }
                return page(articles, "id", in);
            case "GetASKServlet":
                return page(asks, "askid", in);
            case "PutAskServlet":
                asks.add(in.put("askid", asks.size() + 1));
                return code(0);
            case "GetAnswerServlet":
                List<JSONObject> of = new ArrayList<>();
                for (JSONObject answer : answers) {
                    if (answer.getInt("answerask_id") == in.getInt("askid")) {
                        of.add(answer);
                    }
                }
                return page(of, "answerid", in);
            case "PutAnswerServlet":
                if (in.getInt("answerask_id") < 1 || in.getInt("answerask_id") > asks.size()) {
                    return code(1);
                }
                answers.add(in.put("answerid", answers.size() + 1));
                return code(0);
            default:
                return null;
        }
    }

    private static JSONObject code(int resultCode) throws JSONException {
        return new JSONObject().put("result_code", resultCode);
    }

    /** The items after startid (number 0: all of them), each with result_code 0; [{"result_code":1}] for none. */
    private static JSONArray page(List<JSONObject> items, String id, JSONObject in) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject item : items) {
            if (item.getInt(id) > in.optInt("startid") && (in.optInt("number") == 0 || out.length() < in.getInt("number"))) {
                out.put(new JSONObject(item.toString()).put("result_code", 0));
            }
        }
        return out.length() > 0 ? out : new JSONArray().put(code(1));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(FILE.length());
        InputStream in = name.contains("/") ? null : LakeStub.class.getResourceAsStream(name);
        send(ex, in == null ? 404 : 200, in == null ? new byte[0] : read(in));
    }

    private void weather(HttpExchange ex) throws IOException {
        String query = String.valueOf(ex.getRequestURI().getRawQuery());
        String city = URLDecoder.decode(query.substring(query.indexOf("city=") + 5), "UTF-8");
        try {
            JSONObject today = data.getJSONObject("weather").optJSONObject(city);
            JSONObject out = today == null ? new JSONObject().put("status", 1002).put("desc", "unknown city")
                    : new JSONObject().put("status", 1000).put("desc", "OK").put("data", today);
            send(ex, 200, out.toString().getBytes("UTF-8"));
        } catch (JSONException e) {
            send(ex, 500, e.toString().getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int len; (len = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
