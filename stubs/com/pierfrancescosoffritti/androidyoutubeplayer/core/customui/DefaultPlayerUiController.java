// Stand-in for the YouTube player's custom controls: YouTube's web player is not here; a bar with the menu and YouTube buttons.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class DefaultPlayerUiController {
    private final LinearLayout bar;
    private final TextView menuButton;
    private final TextView youtubeButton;

    /**
     * Ignores youTubePlayer and builds only the two buttons, with no click handling. The library's
     * controller drives playback and adds play, seek and fullscreen controls.
     */
    public DefaultPlayerUiController(YouTubePlayerView youTubePlayerView, YouTubePlayer youTubePlayer) {
        Context context = youTubePlayerView.getContext();
        bar = new LinearLayout(context);
        menuButton = new TextView(context);
        menuButton.setText("\u22ee");
        youtubeButton = new TextView(context);
        youtubeButton.setText("YouTube");
        bar.addView(menuButton);
        bar.addView(youtubeButton);
    }

    public View getRootView() {
        return bar;
    }

    public void showMenuButton(boolean visible) {
        menuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showYouTubeButton(boolean visible) {
        youtubeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
