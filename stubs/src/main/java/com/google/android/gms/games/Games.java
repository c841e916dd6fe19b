// Stand-in for Play Games' Games entry point: Achievements.unlock records the id on the client.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static final class AchievementsApi {
		public void unlock(GoogleApiClient client, String id) {
			client.unlockedAchievements.add(id);
		}
	}
}
