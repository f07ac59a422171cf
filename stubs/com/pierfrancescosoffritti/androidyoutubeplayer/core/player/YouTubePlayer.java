// Stand-in for the YouTube player's controls: YouTube's servers are not here; loading shows the video's id.
package player;

public interface PlayerApi {
    void loadVideo(String videoId, float startSeconds);
}
