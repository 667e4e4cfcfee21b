/*
 * Stand-in for the SKY account server behind SkyAddress.ACCOUNTURL (a game's server, not rebuilt
 * here): in memory, on 127.0.0.1:18081 as the manifest names it. Each request carries the
 * command, its parameters (par) and the SDK's sdkinfo, deviceinfo, serviceinfo and accountinfo as
 * JSON; each answer is {"code", "msg", "result"} computed from the request.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SkyServer extends StandInServer {
	public static final SkyServer INSTANCE = new SkyServer();

	/** Settings: the notice and end-page URLs handed out, empty unless set. */
	public volatile String noticeUrl = "";
	public volatile String endPageUrl = "";
	/** Setting: whether third-party payment is allowed ("1") or not ("0"). */
	public volatile String allowThirdPay = "0";

	/** dvk and guest uid of each device, by its android_id. */
	private final Map<String, String[]> devices = new HashMap<String, String[]>();
	private int nextUid = 100001;
	/** SKY orders by id, from submitorder: "submitted", or "paid" once orderstatus acks it. */
	public final Map<String, String> orders = new HashMap<String, String>();

	private SkyServer() {
		super("SkyServer", 18081);
	}

	@Override
	protected String describe(Map<String, String> request) {
		return request.get("command") + " " + request.get("par");
	}

	@Override
	protected synchronized String answer(Map<String, String> request) {
		try {
			JSONObject par = new JSONObject(request.containsKey("par") ? request.get("par") : "{}");
			JSONObject device = new JSONObject(request.containsKey("deviceinfo") ? request.get("deviceinfo") : "{}");
			JSONObject service = new JSONObject(request.containsKey("serviceinfo") ? request.get("serviceinfo") : "{}");
			String command = String.valueOf(request.get("command"));
			if (!command.equals("initialize") && devices.get(device.optString("android_id")) == null) {
				return error(-1, "device not initialized");
			}
			switch (command) {
			case "initialize":
				return ok(initialize(device));
			case "statisticsevent":
				if (par.optString("event").isEmpty()) {
					return error(-2, "no event");
				}
				return ok(new JSONObject());
			case "reporterr":
				if (par.optString("errlog").isEmpty()) {
					return error(-2, "no errlog");
				}
				return ok(new JSONObject());
			case "recommendgame":
				return ok(new JSONObject().put("endpage_url", endPageUrl));
			case "submitorder":
				if (par.optString("cporderid").isEmpty() || par.optString("productid").isEmpty()) {
					return error(-2, "no cporderid or productid");
				}
				String orderid = "SKY" + (900001 + orders.size());
				orders.put(orderid, "submitted");
				return ok(new JSONObject().put("orderid", orderid));
			case "orderstatus":
				if (!orders.containsKey(par.optString("orderid"))) {
					return error(-3, "unknown order " + par.optString("orderid"));
				}
				orders.put(par.optString("orderid"), "paid");
				return ok(new JSONObject().put("orderid", par.optString("orderid")).put("status", "paid"));
			default:
				return error(-404, "unknown command " + command);
			}
		} catch (JSONException e) {
			return error(-500, "bad request: " + e.getMessage());
		}
	}

	private JSONObject initialize(JSONObject device) throws JSONException {
		String key = device.optString("android_id");
		String[] known = devices.get(key);
		if (known == null) {
			known = new String[] {"dvk-" + Integer.toHexString((key + nextUid).hashCode()), String.valueOf(nextUid++)};
			devices.put(key, known);
		}
		JSONObject initinfo = new JSONObject();
		initinfo.put("dvk", known[0]);
		initinfo.put("dvkmask", known[0].substring(0, 6));
		initinfo.put("uid", known[1]);
		initinfo.put("activetime", String.valueOf(System.currentTimeMillis() / 1000));
		JSONObject result = new JSONObject();
		result.put("initinfo", initinfo);
		result.put("gamestatus", "1");
		result.put("allowthridpay", allowThirdPay);
		result.put("announcement_url", noticeUrl);
		return result;
	}

	static String ok(JSONObject result) {
		try {
			return new JSONObject().put("code", "0").put("msg", "ok").put("result", result).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static String error(int code, String msg) {
		try {
			return new JSONObject().put("code", String.valueOf(code)).put("msg", msg).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
