// Stand-in for the YouTube player's listener: YouTube's servers are not here; the view reports ready to it.
package listeners;

import player.PlayerApi;

public interface PlayerListener {
    void onReady(PlayerApi player);
}
