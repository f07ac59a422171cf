// Stand-in for the YouTube player view: YouTube's servers and web player are not here; it shows the loaded video's id.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

public class YouTubePlayerView extends FrameLayout implements LifecycleEventObserver {
    private final TextView screen;
    private View customUi;
    private boolean released;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screen = new TextView(context);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Reports the player ready on the main looper; a loaded video shows as its id. */
    public void initialize(AbstractYouTubePlayerListener listener, IFramePlayerOptions options) {
        // Ignores options, so controls has no effect here. In the library, it sets whether the web
        // player shows its own controls.
        YouTubePlayer player = (videoId, seconds) -> {
            if (!released) {
                screen.setText(videoId);
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!released) {
                listener.onReady(player);
            }
        });
    }

    /** Puts the view over the player, in place of the previous one. */
    public void setCustomPlayerUi(View view) {
        removeView(customUi);
        customUi = view;
        addView(view);
    }

    /** The owner's destruction releases the player. */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            released = true;
        }
    }
}
