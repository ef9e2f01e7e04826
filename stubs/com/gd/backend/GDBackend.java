// Stand-in for the GD SDK's backend server (not available): a small in-memory HTTP server on
// 127.0.0.1 answering only the request types the code sends (101, 102, 104, 404, 408, 601,
// 217-221 bind, 502, 1304, 1305). Form-urlencoded POST in, JSON out ("code" 1000 = ok, "message").
package com.gd.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GDBackend {

	/** 一个账号 */
	private static class Account {
		String userid, showid, showname, randomPwd;
		String currentType; // 建立账号的方式
		String serverCode; // 最近一次检查通过的服务器
		List<String[]> bindings = new ArrayList<>(); // {type, username}
	}

	private static final String[] PATHS = {"login/trial", "login/third", "login/free", "server/check",
			"message/list", "gift/list", "bind/third", "event/log", "account/status", "account/refund"};

	private final HttpServer server;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> byMachine = new HashMap<>();
	private final Map<String, Account> byThird = new HashMap<>(); // sitecode + ":" + thirdid
	private final Map<String, Account> sessions = new HashMap<>(); // sessionid -> user
	private final Map<String, String> tokens = new HashMap<>(); // sessionid -> token
	private final Map<String, String[]> servers = new LinkedHashMap<>(); // code -> {name, status}
	private final List<Map<String, String>> events = new ArrayList<>();
	private int nextUser = 10001;

	private GDBackend(String baseUrl) throws IOException {
		URI uri = URI.create(baseUrl);
		String prefix = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
		if (!prefix.endsWith("/")) prefix += "/";
		servers.put("1", new String[]{"S1", "1"});
		servers.put("2", new String[]{"S2", "2"}); // 维护中
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort() < 0 ? 80 : uri.getPort()), 0);
		for (final String path : PATHS) {
			server.createContext(prefix + path, ex -> handle(ex, path));
		}
	}

	public static GDBackend start(String baseUrl) {
		try {
			GDBackend backend = new GDBackend(baseUrl);
			backend.server.start();
			return backend;
		} catch (IOException e) {
			throw new IllegalStateException("backend cannot listen on " + baseUrl, e);
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** 收到的 502 事件(每个是请求的全部参数) */
	public synchronized List<Map<String, String>> events() {
		return new ArrayList<>(events);
	}

	private void handle(HttpExchange ex, String path) throws IOException {
		Map<String, String> p = parseForm(ex.getRequestBody());
		JSONObject reply;
		synchronized (this) {
			reply = answer(path, p);
		}
		byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject answer(String path, Map<String, String> p) {
		Account user;
		switch (path) {
			case "login/trial": { // 101
				String machine = p.get("machineid");
				if (isEmpty(machine)) return reply(1001, "machineid missing");
				user = byMachine.get(machine);
				if (user == null) {
					user = newAccount("2");
					user.showname = "guest" + user.showid;
					byMachine.put(machine, user);
				}
				return loginReply(user, "2");
			}
			case "login/third": { // 102
				String thirdid = p.get("thirdid"), site = p.get("sitecode");
				if (isEmpty(thirdid) || bindType(site) == 0) return reply(1001, "thirdid or sitecode invalid");
				user = byThird.get(site + ":" + thirdid);
				if (user == null) {
					user = newAccount("1");
					user.showname = site + "_" + (thirdid.length() > 6 ? thirdid.substring(thirdid.length() - 6) : thirdid);
					user.bindings.add(new String[]{String.valueOf(bindType(site)), thirdid});
					byThird.put(site + ":" + thirdid, user);
				}
				return loginReply(user, "1");
			}
			case "login/free": { // 104
				user = sessions.get(p.get("sessionid"));
				if (user == null || (!isEmpty(p.get("userid")) && !user.userid.equals(p.get("userid")))) {
					return reply(2011, "token invalid");
				}
				String type = p.get("logintype");
				return loginReply(user, type != null && type.matches("\\d+") ? type : user.currentType);
			}
			case "server/check": { // 404
				user = sessions.get(p.get("sessionid"));
				if (user == null) return reply(2011, "token invalid");
				String code = p.get("serverCode");
				String[] svr = code == null ? null : servers.get(code);
				if (svr == null) return reply(1004, "server not found");
				if (!"1".equals(svr[1])) return reply(1003, "server under maintenance");
				user.serverCode = code;
				return reply(1000, "ok").fluentPut("data", serverJson(code));
			}
			case "message/list": { // 408
				if (sessions.get(p.get("sessionid")) == null) return reply(2011, "token invalid");
				JSONArray list = new JSONArray();
				list.add(item("id", 1, "title", "Welcome", "content", "Welcome to the game!", "time", "2024-01-01 10:00:00"));
				list.add(item("id", 2, "title", "Maintenance", "content", "S2 is under maintenance.", "time", "2024-01-02 10:00:00"));
				return reply(1000, "ok").fluentPut("data", list).fluentPut("count", list.size());
			}
			case "gift/list": { // 601
				if (sessions.get(p.get("sessionid")) == null) return reply(2011, "token invalid");
				String code = p.get("serverCode");
				if (code == null || !servers.containsKey(code)) return reply(1004, "server not found");
				JSONArray list = new JSONArray();
				list.add(item("id", 1, "name", "Starter gift", "content", "100 gold", "giftCode", "GD-START-" + code, "status", 0));
				list.add(item("id", 2, "name", "Weekly gift", "content", "10 gems", "giftCode", "GD-WEEK-" + code, "status", 0));
				return reply(1000, "ok").fluentPut("data", list);
			}
			case "bind/third": { // 217-221
				user = sessions.get(p.get("sessionid"));
				if (user == null) return reply(2011, "token invalid");
				String thirdid = p.get("thirdid"), site = p.get("sitecode");
				int type = bindType(site);
				if (isEmpty(thirdid) || type == 0) return reply(1001, "thirdid or sitecode invalid");
				Account owner = byThird.get(site + ":" + thirdid);
				if (owner != null && owner != user) return reply(1005, "account already bound");
				if (owner == null) {
					user.bindings.add(new String[]{String.valueOf(type), thirdid});
					byThird.put(site + ":" + thirdid, user);
				}
				return reply(1000, "ok").fluentPut("data", item("type", type, "username", thirdid));
			}
			case "event/log": // 502
				events.add(p);
				return reply(1000, "ok");
			default: { // account/status 1304, account/refund 1305
				String sid = p.get("sessionid");
				if (sessions.get(sid) == null || !tokens.get(sid).equals(p.get("token"))) {
					return reply(2011, "token invalid");
				}
				JSONObject ok = reply(1000, "ok");
				return path.equals("account/status") ? ok.fluentPut("isCloseStay", 0) : ok;
			}
		}
	}

	private Account newAccount(String currentType) {
		Account a = new Account();
		int n = nextUser++;
		a.userid = String.valueOf(n);
		a.showid = String.valueOf(n - 10000 + 100000);
		a.randomPwd = String.format("%06d", random.nextInt(1000000));
		a.currentType = currentType;
		return a;
	}

	/** 登入成功：新 session + token；currentType 为这次登入的方式(同 SDK 的 loginType：1 第三方, 2 试玩) */
	private JSONObject loginReply(Account user, String currentType) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, user);
		tokens.put(sid, token);
		JSONArray data = new JSONArray();
		for (String[] b : user.bindings) {
			data.add(item("type", Integer.parseInt(b[0]), "username", b[1]));
		}
		JSONObject lg = item("userid", user.userid, "showname", user.showname, "sessionid", sid, "token", token,
				"currentType", currentType, "showid", user.showid, "randomPwd", user.randomPwd);
		lg.put("data", data);
		JSONObject d = item("lg", lg, "sts", 0, "rfct", 0);
		d.put("svr", user.serverCode == null ? null : serverJson(user.serverCode));
		return reply(1000, "ok").fluentPut("data", d);
	}

	private JSONObject serverJson(String code) {
		String[] s = servers.get(code);
		return item("serverCode", code, "serverName", s[0], "status", Integer.parseInt(s[1]));
	}

	private static int bindType(String sitecode) {
		if (sitecode == null) return 0;
		switch (sitecode) {
			case "fb": return 5;
			case "line": return 6;
			case "twitter": return 7;
			case "google": return 8;
			case "apple": return 9;
			default: return 0;
		}
	}

	private static JSONObject reply(int code, String message) {
		return item("code", code, "message", message);
	}

	private static JSONObject item(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static Map<String, String> parseForm(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
		Map<String, String> map = new LinkedHashMap<>();
		for (String pair : buf.toString("UTF-8").split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		return map;
	}
}
