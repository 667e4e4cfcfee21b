/*
 * Stand-in for the SKY account server behind SkyAddress.ACCOUNTURL (a game's server, not rebuilt
 * here): in memory, on 127.0.0.1:18081 as the manifest names it. Each request carries the
 * command, its parameters (par) and the SDK's sdkinfo, deviceinfo, serviceinfo and accountinfo as
 * JSON; each answer is {"code", "msg", "result"} computed from the request. Its Google login page
 * stands in for Google's sign-in behind it: it sends the browser back to the app's return page
 * with the account that the Google sign-in stand-in picks (none when that is cancelled).
 */
package standin;

import com.google.android.gms.auth.api.signin.GoogleSignInStandInActivity;
import com.lorravel.skylinesdk.thirdlogin.ActivityThirdLogin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
	/** Third-party accounts by login type and third uid ("1:<google id>", "2:<facebook id>"). */
	private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	/** SKY orders by id, from submitorder: "submitted", or "paid" once orderstatus acks it. */
	public final Map<String, String> orders = new HashMap<String, String>();

	private SkyServer() {
		super("SkyServer", 18081);
	}

	@Override
	protected String describe(Map<String, String> request) {
		String from = "";
		try {
			JSONObject service = new JSONObject(String.valueOf(request.get("serviceinfo")));
			from = service.optString("uid").isEmpty() ? "" : " (from dvk " + service.optString("dvk") + ", uid " + service.optString("uid") + ")";
		} catch (JSONException e) {
			// no serviceinfo: printed without it
		}
		return request.get("command") + " " + request.get("par") + from;
	}

	@Override
	protected String redirect(String path) {
		String id = GoogleSignInStandInActivity.pickedId();
		if (!path.endsWith("/" + ActivityThirdLogin.LOGINPAGE) || id.isEmpty()) {
			return null;
		}
		return ActivityThirdLogin.BACKPAGE + "?user_id=" + URLEncoder.encode(id, StandardCharsets.UTF_8) + "&email="
				+ URLEncoder.encode(GoogleSignInStandInActivity.pickedEmail(), StandardCharsets.UTF_8);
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
				if (par.optString("event").equals("inner_payrecordhistory") && par.getJSONObject("data").optString("end").isEmpty()) {
					return error(-3, "pay record range without end");
				}
				return ok(new JSONObject());
			case "reporterr":
				if (par.optString("errlog").isEmpty()) {
					return error(-2, "no errlog");
				}
				return ok(new JSONObject());
			case "guestlogin":
				return ok(signed(new JSONObject().put("uid", devices.get(device.optString("android_id"))[1])));
			case "thirdlogin":
				return thirdLogin(par);
			case "bind":
				return bind(par);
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

	private String thirdLogin(JSONObject par) throws JSONException {
		String key = par.optString("logintype") + ":" + par.optString("user_id");
		if (par.optString("user_id").isEmpty()) {
			return error(-2, "no user_id");
		}
		JSONObject account = accounts.get(key);
		if (account == null) {
			account = account(par.optString("logintype"), String.valueOf(nextUid++), par.optString("email"));
			accounts.put(key, account);
		}
		JSONObject result = signed(new JSONObject(account.toString()));
		account.put("lastlogintime", result.getString("timestamp"));
		return ok(result);
	}

	/** Binds the guest uid to a new third-party account. */
	private String bind(JSONObject par) throws JSONException {
		String key = par.optString("bindtype") + ":" + par.optString("thirduid");
		if (par.optString("thirduid").isEmpty() || par.optString("uid").isEmpty()) {
			return error(-2, "no thirduid or uid");
		} else if (accounts.containsKey(key)) {
			return error(-3, "account existed");
		}
		JSONObject account = account(par.optString("bindtype"), par.optString("uid"), par.optString("email"));
		accounts.put(key, account);
		return ok(signed(new JSONObject(account.toString()).put("newuid", par.optString("uid"))));
	}

	private static JSONObject account(String type, String uid, String email) throws JSONException {
		JSONObject account = new JSONObject();
		account.put("bounduid", uid);
		account.put("accountid", "sky" + uid);
		account.put("accountname", email.isEmpty() ? "sky" + uid : email);
		account.put("accounttype", type.equals("1") ? "3" : "4");
		account.put("boundmobile", "");
		account.put("boundemail", email);
		account.put("lastlogintime", "");
		return account;
	}

	/** Adds the timestamp and the sign over uid and timestamp. */
	private static JSONObject signed(JSONObject result) throws JSONException {
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String uid = result.has("bounduid") ? result.getString("bounduid") : result.getString("uid");
		return result.put("timestamp", timestamp).put("sign", Integer.toHexString((uid + timestamp).hashCode()));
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
