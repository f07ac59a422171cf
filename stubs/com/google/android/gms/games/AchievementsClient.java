// Stand-in for Play Games' achievements: no Play Games service here; it keeps what the app sent, for this process.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AchievementsClient {
    private static final Set<String> unlocked = new LinkedHashSet<>();
    private static final Set<String> revealed = new LinkedHashSet<>();
    private static final HashMap<String, Integer> steps = new HashMap<>();

    AchievementsClient() {
    }

    /** The achievements screen, extras "unlocked", "revealed" (ids) and "steps" (id to count); fails (4) signed out. */
    public Task<Intent> getAchievementsIntent() {
        if (!GamesSignInClient.signedIn) {
            return Tasks.forException(new ApiException(new Status(4, "Sign in required")));
        }
        return Tasks.forResult(new Intent("com.google.android.gms.games.ACHIEVEMENTS")
                .putStringArrayListExtra("unlocked", new ArrayList<>(unlocked))
                .putStringArrayListExtra("revealed", new ArrayList<>(revealed))
                .putExtra("steps", new HashMap<>(steps)));
    }

    /** Unlocks (and so reveals) the achievement. */
    public void unlock(String id) {
        unlocked.add(id);
        revealed.add(id);
    }

    public void reveal(String id) {
        revealed.add(id);
    }

    public void increment(String id, int count) {
        // The steps add up with no cap and never unlock the achievement. In Play Games, reaching
        // the achievement's total steps unlocks it.
        steps.merge(id, count, Integer::sum);
    }
}
