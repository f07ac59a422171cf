// Stand-in for Play Games' leaderboards: no Play Games service here; it keeps each board's best score, for this process.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class LeaderboardsClient {
    private static final Map<String, Long> best = new HashMap<>();

    LeaderboardsClient() {
    }

    /** The board's screen, with extras "leaderboardId" and, once one was sent, "score" (the best); fails (4) when signed out. */
    public Task<Intent> getLeaderboardIntent(String id) {
        if (!GamesSignInClient.signedIn) {
            return Tasks.forException(new ApiException(new Status(4, "Sign in required")));
        }
        Intent intent = new Intent("com.google.android.gms.games.LEADERBOARD").putExtra("leaderboardId", id);
        if (best.containsKey(id)) {
            intent.putExtra("score", (long) best.get(id));
        }
        return Tasks.forResult(intent);
    }

    /** Submits a score; the board keeps the best. */
    public void submitScore(String id, long score) {
        // Always keeps the larger score. In Play Games, a board can be set so that smaller scores
        // rank better.
        best.merge(id, score, Math::max);
    }
}
