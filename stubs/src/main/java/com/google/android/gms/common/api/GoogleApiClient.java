// Stand-in for Google Play services' GoogleApiClient: no Play Games server here; it keeps the
// achievement ids unlocked through it so they can be seen.
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	public final List<String> unlockedAchievements = new ArrayList<>();
}
