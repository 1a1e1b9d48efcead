package en.registen.hearts;

/**
 * The phase of the one game a server run holds.
 */
public enum GameState {

	LOBBY, GAME, FINISH;

	private static GameState current;

	public static void setState(GameState state) {
		current = state;
	}

	public static boolean isState(GameState state) {
		return current == state;
	}

}
