/*
 * Stand-in for the game server behind LORBERIX_LOGIN_URL (a game's server, not rebuilt here):
 * in memory, on 127.0.0.1:18080 as the manifest names it; every answer is computed from the
 * request.
 */
package standin;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GameServer extends StandInServer {
	public static final GameServer INSTANCE = new GameServer();

	/** The step points and error logs kept, oldest first, as printed. */
	public final List<String> records = new ArrayList<String>();

	private GameServer() {
		super("GameServer", 18080);
	}

	@Override
	protected synchronized String answer(Map<String, String> request) {
		try {
			String action = String.valueOf(request.get("action"));
			if (action.equals("api.Point!stepStart")) {
				String step = request.get("step"), state = request.get("state");
				boolean ok = sign(step + "," + state + "," + request.get("deviceid")).equals(request.get("sign"));
				record("step " + step + " state " + state + " device " + request.get("deviceid") + " sign " + (ok ? "ok" : "bad"));
				return new JSONObject().put("code", ok ? 0 : -1).put("msg", ok ? "ok" : "bad sign").toString();
			} else if (action.equals("api.Error!setError")) {
				record("error type " + request.get("type") + " error_code " + request.get("error_code") + " content " + request.get("content"));
				return new JSONObject().put("code", 0).put("msg", "ok").toString();
			} else if ("connect".equals(request.get("mt"))) {
				String token = String.valueOf(request.get("sdkx_token"));
				if (token.isEmpty() || token.equals("null")) {
					return new JSONObject().put("errMsg", "empty sdkx_token").toString();
				} else if (!token.matches("[\\w.-]+")) {
					// a token it can't parse gets the plain-text error of the server's framework
					return "Fatal error: malformed sdkx_token";
				}
				String uid = String.valueOf(token.hashCode() & 0x7fffffff);
				return new JSONObject().put("access_token", sign("connect," + token + "," + request.get("gid"))).put("uid", uid).toString();
			}
			return new JSONObject().put("errMsg", "unknown request").toString();
		} catch (Exception e) {
			return null;
		}
	}

	private void record(String line) {
		records.add(line);
		System.out.println("GameServer recorded: " + line);
	}

	/** MD5 of the text, its bytes appended as signed decimals, the last 10 characters. */
	private static String sign(String text) throws Exception {
		StringBuilder digits = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			digits.append(b);
		}
		return digits.substring(digits.length() - 10);
	}
}
