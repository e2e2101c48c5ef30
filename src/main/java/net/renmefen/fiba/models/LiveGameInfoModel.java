package net.renmefen.fiba.models;

/**
 * Holds the live state of the game being followed, shared across the whole process.
 */
public class LiveGameInfoModel {
	/**
	 * Static, so every caller sees and replaces the same object. It is null until setLiveGameInfo
	 * is called.
	 */
	private static LiveGameModel liveGameInfo;

	public static LiveGameModel getLiveGameInfo() {
		return liveGameInfo;
	}

	/**
	 * Replaces the object every caller sees. Passing null clears it for all of them.
	 */
	public static void setLiveGameInfo(LiveGameModel LiveGameInfo) {
		LiveGameInfoModel.liveGameInfo = LiveGameInfo;
	}
}
