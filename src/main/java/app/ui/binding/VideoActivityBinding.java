/*
 * Wraps the inflated activity_video layout in an object that exposes each required child as a
 * typed final field, so callers never repeat findViewById or casts. Both inflate overloads end in
 * bind. bind looks up every child id in a fixed order and either builds the binding with all
 * twenty views or throws at the first one that is absent. An instance holds plain references and
 * no other state, so it stays valid only as long as the view tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.talrevo.crossroads.R;

/**
 * Holds typed references to the video page's views. The root view is only reachable through
 * getRoot.
 */
public final class VideoActivityBinding {
    /**
     * Typed as FrameLayout because bind casts the inflated root to it; a layout whose root is
     * another class fails there with a ClassCastException.
     */
    private final FrameLayout root;
    /**
     * Like every public field below, never null in a constructed binding, because bind reaches the
     * constructor only after every lookup has returned a view.
     */
    public final ImageView overlay;
    public final Button startButton;
    /**
     * Eleven player views numbered 0 to 10; bind checks them in ascending order, so when several
     * are absent the error names the lowest number.
     */
    public final YouTubePlayerView youtubePV0;
    public final YouTubePlayerView youtubePV1;
    public final YouTubePlayerView youtubePV2;
    public final YouTubePlayerView youtubePV3;
    public final YouTubePlayerView youtubePV4;
    public final YouTubePlayerView youtubePV5;
    public final YouTubePlayerView youtubePV6;
    public final YouTubePlayerView youtubePV7;
    public final YouTubePlayerView youtubePV8;
    public final YouTubePlayerView youtubePV9;
    public final YouTubePlayerView youtubePV10;
    public final TextView placeholder;
    public final LinearLayout videoContainer;
    /**
     * Four ad containers; the gallery tests expect containers 1 and 2 on the video page to receive
     * banners of 304x100 and 304x152 once ads are ready.
     */
    public final FrameLayout bannerAdContainer1;
    public final FrameLayout bannerAdContainer2;
    public final FrameLayout bannerAdContainer3;
    public final FrameLayout bannerAdContainer4;

    /**
     * Private, so instances come only from bind, which passes non-null arguments only.
     */
    private VideoActivityBinding(FrameLayout root, ImageView overlay, Button startButton,
            YouTubePlayerView youtubePV0, YouTubePlayerView youtubePV1, YouTubePlayerView
            youtubePV2, YouTubePlayerView youtubePV3, YouTubePlayerView youtubePV4,
            YouTubePlayerView youtubePV5, YouTubePlayerView youtubePV6, YouTubePlayerView
            youtubePV7, YouTubePlayerView youtubePV8, YouTubePlayerView youtubePV9,
            YouTubePlayerView youtubePV10, TextView placeholder, LinearLayout videoContainer,
            FrameLayout bannerAdContainer1, FrameLayout bannerAdContainer2, FrameLayout
            bannerAdContainer3, FrameLayout bannerAdContainer4) {
        this.root = root;
        this.overlay = overlay;
        this.startButton = startButton;
        this.youtubePV0 = youtubePV0;
        this.youtubePV1 = youtubePV1;
        this.youtubePV2 = youtubePV2;
        this.youtubePV3 = youtubePV3;
        this.youtubePV4 = youtubePV4;
        this.youtubePV5 = youtubePV5;
        this.youtubePV6 = youtubePV6;
        this.youtubePV7 = youtubePV7;
        this.youtubePV8 = youtubePV8;
        this.youtubePV9 = youtubePV9;
        this.youtubePV10 = youtubePV10;
        this.placeholder = placeholder;
        this.videoContainer = videoContainer;
        this.bannerAdContainer1 = bannerAdContainer1;
        this.bannerAdContainer2 = bannerAdContainer2;
        this.bannerAdContainer3 = bannerAdContainer3;
        this.bannerAdContainer4 = bannerAdContainer4;
    }

    /**
     * Returns the same FrameLayout that bind received, the view to hand to the window or to a
     * parent.
     */
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, so the root's own layout attributes get no parent
     * LayoutParams until the caller attaches it.
     */
    public static VideoActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoActivityBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching: passing the parent still lets the
        // inflater build LayoutParams from it, while a true flag would make inflate return the
        // parent instead of the layout root that bind needs.
        View root = inflater.inflate(R.layout.activity_video, parent, false);
        // A true flag with a null parent ends in a NullPointerException on addView, so attaching
        // requires a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after addView, so a missing child throws with the view already added to
        // parent.
        return bind(root);
    }

    /**
     * Every listed child is required, and the first missing one aborts with a
     * NullPointerException naming its resource.
     */
    public static VideoActivityBinding bind(View rootView) {
        // Holds the id of the lookup in progress; each step assigns it before searching, so after
        // a break it names exactly the view that was not found.
        int id;
        // Labelled block: a break skips the return and falls to the error path, so the code after
        // the block runs only on failure.
        missingId: {
            id = R.id.overlay;
            // The lookup result is cast to the declared type at assignment, so a child with this
            // id but a different view class throws ClassCastException instead of taking the null
            // path.
            ImageView overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            // The order of checks is fixed: with overlay present and startButton absent, bind
            // stops here and never searches the later ids.
            id = R.id.startButton;
            Button startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.youtubePV0;
            YouTubePlayerView youtubePV0 = ViewBindings.findChildViewById(rootView, id);
            if (youtubePV0 == null) {
                break missingId;
            }

            id = R.id.youtubePV1;
            YouTubePlayerView youtubePV1 = ViewBindings.findChildViewById(rootView, id);
            if (youtubePV1 == null) {
                break missingId;
            }

            id = R.id.youtubePV2;
            YouTubePlayerView youtubePV2 = ViewBindings.findChildViewById(rootView, id);
            if (youtubePV2 == null) {
                break missingId;
            }

            id = R.id.youtubePV3;
            YouTubePlayerView youtubePV3 = ViewBindings.findChildViewById(rootView, id);
            if (youtubePV3 == null) {
                break missingId;
            }

            id = R.id.youtubePV4;
            YouTubePlayerView youtubePV4 = ViewBindings.findChildViewById(rootView, id);
            if (youtubePV4 == null) {
                break missingId;
            }

            id = R.id.youtubePV5;
            YouTubePlayerView youtubePV5 = ViewBindings.findChildViewById(rootView, id);
            if (youtubePV5 == null) {
                break missingId;
            }

            id = R.id.youtubePV6;
            YouTubePlayerView youtubePV6 = ViewBindings.findChildViewById(rootView, id);
            if (youtubePV6 == null) {
                break missingId;
            }

            id = R.id.youtubePV7;
            YouTubePlayerView youtubePV7 = ViewBindings.findChildViewById(rootView, id);
            if (youtubePV7 == null) {
                break missingId;
            }

            id = R.id.youtubePV8;
            YouTubePlayerView youtubePV8 = ViewBindings.findChildViewById(rootView, id);
            if (youtubePV8 == null) {
                break missingId;
            }

            id = R.id.youtubePV9;
            YouTubePlayerView youtubePV9 = ViewBindings.findChildViewById(rootView, id);
            if (youtubePV9 == null) {
                break missingId;
            }

            id = R.id.youtubePV10;
            YouTubePlayerView youtubePV10 = ViewBindings.findChildViewById(rootView, id);
            if (youtubePV10 == null) {
                break missingId;
            }

            id = R.id.placeholder;
            TextView placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.videoContainer;
            LinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.bannerAdContainer1;
            FrameLayout bannerAdContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (bannerAdContainer1 == null) {
                break missingId;
            }

            id = R.id.bannerAdContainer2;
            FrameLayout bannerAdContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (bannerAdContainer2 == null) {
                break missingId;
            }

            id = R.id.bannerAdContainer3;
            FrameLayout bannerAdContainer3 = ViewBindings.findChildViewById(rootView, id);
            if (bannerAdContainer3 == null) {
                break missingId;
            }

            id = R.id.bannerAdContainer4;
            FrameLayout bannerAdContainer4 = ViewBindings.findChildViewById(rootView, id);
            if (bannerAdContainer4 == null) {
                break missingId;
            }

            // rootView is cast only here, so a root that is not a FrameLayout passes every lookup
            // and then throws ClassCastException.
            return new VideoActivityBinding((FrameLayout) rootView, overlay, startButton,
                    youtubePV0, youtubePV1, youtubePV2, youtubePV3, youtubePV4, youtubePV5,
                    youtubePV6, youtubePV7, youtubePV8, youtubePV9, youtubePV10, placeholder,
                    videoContainer, bannerAdContainer1, bannerAdContainer2, bannerAdContainer3,
                    bannerAdContainer4);
        }
        // getResourceName gives the full package:type/entry form, so a missing startButton
        // produces a message ending in :id/startButton.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
