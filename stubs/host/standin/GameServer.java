/*
 * Stand-in for the game server behind LORBERIX_LOGIN_URL (a game's server, not rebuilt here):
 * in memory, on 127.0.0.1:18080 as the manifest names it; every answer is computed from the
 * request.
 */
package standin;

import java.util.Map;

public class GameServer extends StandInServer {
	public static final GameServer INSTANCE = new GameServer();

	private GameServer() {
		super("GameServer", 18080);
	}

	@Override
	protected String answer(Map<String, String> request) {
		// TODO issue 3
		return "{}";
	}
}
