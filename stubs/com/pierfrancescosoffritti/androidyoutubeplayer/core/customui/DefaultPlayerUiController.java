// Stand-in for the YouTube player's custom controls: YouTube's web player is not here; a bar with the menu and YouTube buttons.
package ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import player.PlayerApi;

public final class PlayerUiController {
    private final LinearLayout bar;
    private final TextView menuButton;
    private final TextView youtubeButton;

    public PlayerUiController(YouTubePlayerView playerView, PlayerApi player) {
        Context context = playerView.getContext();
        bar = new LinearLayout(context);
        menuButton = new TextView(context);
        menuButton.setText("\u22ee");
        youtubeButton = new TextView(context);
        youtubeButton.setText("YouTube");
        bar.addView(menuButton);
        bar.addView(youtubeButton);
    }

    public View getView() {
        return bar;
    }

    public void setMenuButtonVisible(boolean visible) {
        menuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setYoutubeButtonVisible(boolean visible) {
        youtubeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
