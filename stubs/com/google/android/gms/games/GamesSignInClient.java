// Stand-in for Play Games' sign-in: no Play Games service here; signing in signs the player in locally, for this process.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesSignInClient {
    static volatile boolean signedIn;

    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        // Sign-in always succeeds, with no prompt, unlike Play Games.
        signedIn = true;
        return isAuthenticated();
    }
}
