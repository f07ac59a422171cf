// Stand-in for Play Games' entry point: no Play Games service here; it hands out the local clients once the SDK started.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        checkStarted();
        return new GamesSignInClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        checkStarted();
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        checkStarted();
        return new LeaderboardsClient();
    }

    private static void checkStarted() {
        if (!PlayGamesSdk.isInitialized()) {
            throw new IllegalStateException("The games SDK is not started: call PlayGamesSdk.initialize first");
        }
    }
}
