// Stand-in for the YouTube player's controls: YouTube's servers are not here; loading shows the video's id.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);
}
