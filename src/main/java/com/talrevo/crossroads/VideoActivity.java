/*
 * Shows a screen of YouTube players that loads in two batches. Players 0 to 4 and two banners load
 * in onCreate; players 5 to 10, two more banners and the visible video container wait for
 * showVideos. The start button calls showVideos at once, after an interstitial request, unless ads
 * were requested and initialized and the user is not ad-free. In that case it opens a rewarded-ad
 * dialog instead. That dialog path shares rewardedAd, rewardedDialog and retryCount across
 * showRewardedDialog and the load callbacks, and only opens the videos once earning the reward has
 * set the ad-free preference.
 */
package com.talrevo.crossroads;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.binding.VideoActivityBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import prefs.AdPreferences;

public final class VideoActivity extends CrossroadsBaseActivity {
    /* ----------------
          Fields
       ---------------- */

    private VideoActivityBinding binding;

    /**
     * Video ids for the eleven players: videoIdN is loaded into youtubePVN when that player's
     * onReady fires.
     */
    private final String videoId0 = "OhRxlFD8usQ";
    private final String videoId1 = "Rdr50h_DZFE";
    private final String videoId2 = "nbbRJ4lQ45k";
    private final String videoId3 = "xEuoiz6imnw";
    private final String videoId4 = "Oi3sVW8xMRg";
    private final String videoId5 = "uQerdNn2-OU";
    private final String videoId6 = "WRwvFktwizw";
    private final String videoId7 = "qOmB9tDBbVs";
    private final String videoId8 = "sGu9pLCCscY";
    private final String videoId9 = "a1o8RlAy2fQ";
    private final String videoId10 = "zdtCi2qrPss";

    /**
     * Holds the loaded rewarded ad. It stays null until a load succeeds and is cleared again when
     * loading or showing fails, so the dialog's play button ignores taps while it is null.
     */
    private RewardedAd rewardedAd;
    /**
     * Replaced by a new dialog on each showRewardedDialog call; the load callbacks and the retry
     * check read whichever dialog is current.
     */
    private Dialog rewardedDialog;
    /**
     * Retries of a failed rewarded load; reset to 0 only by loadRewardedAd(true) when a dialog
     * opens.
     */
    private int retryCount;

    /* ----------------
         Lifecycle
       ---------------- */

    @Override
    public void onExitConfirmed() {
        finishWithTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before anything else here runs, since every listener and player
        // setup reads views through it.
        binding = VideoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Dim the overlay drawable
        binding.overlay.getDrawable().mutate().setAlpha(120);
        binding.startButton.setOnClickListener(v -> {
            // All three conditions must hold for the rewarded path; an ad-free user, or one whose
            // ads were never requested or initialized, goes straight to the videos.
            if (UvodActivity.Companion.getAdsRequested() &&
                    UvodActivity.Companion.getAdsInitialized().get() &&
                    !AdPreferences.isAdFree()) {
                // Videos are unlocked through a rewarded ad
                showRewardedDialog();
            }
            else {
                // The interstitial load is only started here; showVideos runs immediately without
                // waiting for it.
                loadInterstitialAd();
                showVideos();
            }
        });
        // Only the first five players load at creation; players 5 to 10 are left uninitialized
        // until showVideos.
        initFirstPlayers();
        // The second argument is passed through to the inherited banner loader as given.
        loadBannerAd(binding.bannerAdContainer1, "mali");
        loadBannerAd(binding.bannerAdContainer2, "veliki");
    }

    /* ----------------
       Helper methods
       ---------------- */

    private void loadRewardedAd(boolean resetCount) {
        // The dialog opens with true so each dialog gets a fresh retry budget; retries pass false
        // so the count keeps growing across attempts.
        if (resetCount) {
            retryCount = 0;
        }
        // The request object comes from the inherited getBannerAdRequest, reused here for the
        // rewarded unit.
        RewardedAd.load(
                this, getResources().getString(R.string.rewarded_ad_unit_id),
                getBannerAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        // The callback parameter shadows the field, so the field is set through
                        // VideoActivity.this.
                        VideoActivity.this.rewardedAd = rewardedAd;
                        VideoActivity.this.rewardedAd
                                .setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Dismissal reveals the videos only if the reward
                                                // listener has already set ad-free; closing the ad
                                                // before earning the reward leaves the start button
                                                // in place.
                                                if (AdPreferences.isAdFree()) {
                                                    showVideos();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // Clearing the field makes later play-button taps do
                                                // nothing until another load succeeds.
                                                VideoActivity.this.rewardedAd = null;
                                            }
                                        });
                        // This button gets no click listener in showRewardedDialog, so it stays
                        // inert until a load succeeds and this listener is attached.
                        TextView playButton = rewardedDialog.findViewById(R.id.adDialogDenyButton);
                        playButton.setOnClickListener(v -> {
                            if (VideoActivity.this.rewardedAd != null) {
                                rewardedDialog.dismiss();
                                // The dialog is dismissed before the ad is shown. The reward
                                // listener stores ad-free persistently, which is what the
                                // dismissal callback above checks before calling showVideos.
                                VideoActivity.this.rewardedAd.show(VideoActivity.this,
                                        it -> AdPreferences.setAdFree(true));
                            }
                        });
                        // Switching from the gray set in showRewardedDialog to the allow color
                        // marks the button as usable.
                        playButton.setTextColor(ContextCompat.getColor(
                                VideoActivity.this, R.color.dialog_allow));
                        // Hiding the progress bar ends the loading state that showRewardedDialog
                        // made visible.
                        rewardedDialog.findViewById(R.id.rewardedDialogProgressBar)
                                .setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // There is no shadowing parameter here, so this clears the activity field
                        // directly.
                        rewardedAd = null;
                        // The retry is posted to the main looper, so it runs on the UI thread
                        // where the dialog's state can be checked.
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Retry while the dialog is still open, at most a few times
                        handler.postDelayed(() -> {
                            // Because of the post-increment, values 0 through 4 pass, so a dialog
                            // gets at most five retries, one every 5000 ms. Closing the dialog
                            // stops further retries at the next check.
                            if (null != rewardedDialog &&
                                    rewardedDialog.isShowing() &&
                                    retryCount++ < 5) {
                                loadRewardedAd(false);
                            }
                        }, 5000);
                    }
                });
    }

    private void showRewardedDialog() {
        // A new dialog is built every time, so listeners attached to an earlier dialog do not
        // carry over.
        rewardedDialog = new Dialog(this);
        rewardedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rewardedDialog.setContentView(R.layout.dialog_mandatory_ad);
        // By behavior, closeButton only dismisses the dialog and playButton launches the ad; the
        // texts set below follow that behavior rather than the view ids.
        TextView closeButton = rewardedDialog.findViewById(R.id.adDialogAllowButton);
        TextView playButton = rewardedDialog.findViewById(R.id.adDialogDenyButton);
        TextView header = rewardedDialog.findViewById(R.id.adDialogHeader);
        header.setText(getString(R.string.ad_dialog_header));
        TextView detail = rewardedDialog.findViewById(R.id.adDialogDetail);
        detail.setText(getString(R.string.ad_dialog_detail));
        closeButton.setOnClickListener(v -> rewardedDialog.dismiss());
        // rewardedDialog must already be assigned here, because onAdLoaded and the retry check
        // both read it.
        loadRewardedAd(true);
        closeButton.setText(getString(R.string.ad_dialog_deny));
        playButton.setText(getString(R.string.ad_dialog_allow));
        // Gray marks the button as not ready; onAdLoaded replaces the color once an ad is
        // available.
        playButton.setTextColor(Color.GRAY);
        rewardedDialog
                .findViewById(R.id.rewardedDialogProgressBar)
                .setVisibility(View.VISIBLE);
        if (isFinishing() && isDestroyed()) return;
        rewardedDialog.show();
    }

    /**
     * Runs only from showVideos. It gives players 5 to 10 the same setup as the first batch, with
     * no placeholder handling.
     */
    private void initSecondPlayers() {
        final YouTubePlayerView youtubePV5 = binding.youtubePV5;
        final YouTubePlayerView youtubePV6 = binding.youtubePV6;
        final YouTubePlayerView youtubePV7 = binding.youtubePV7;
        final YouTubePlayerView youtubePV8 = binding.youtubePV8;
        final YouTubePlayerView youtubePV9 = binding.youtubePV9;
        final YouTubePlayerView youtubePV10 = binding.youtubePV10;
        // YouTubePlayerView is a lifecycle observer in this library; registering it ties each
        // player to the activity's lifecycle.
        getLifecycle().addObserver(youtubePV5);
        getLifecycle().addObserver(youtubePV6);
        getLifecycle().addObserver(youtubePV7);
        getLifecycle().addObserver(youtubePV8);
        getLifecycle().addObserver(youtubePV9);
        getLifecycle().addObserver(youtubePV10);
        // One options object with native IFrame controls turned off is shared by all six players;
        // DefaultPlayerUiController supplies the on-screen controls instead.
        final IFramePlayerOptions options = new IFramePlayerOptions.Builder().controls(0).build();
        youtubePV5.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Once the player is ready, the custom controller is installed as the view's UI,
                // the view is set fully opaque, the menu and YouTube buttons are hidden, and the
                // video is loaded from 0 seconds.
                final DefaultPlayerUiController controller =
                        new DefaultPlayerUiController(youtubePV5, youTubePlayer);
                youtubePV5.setCustomPlayerUi(controller.getRootView());
                youtubePV5.setAlpha(1);
                controller.showMenuButton(false);
                controller.showYouTubeButton(false);
                youTubePlayer.loadVideo(videoId5, 0F);
            }
        }, options);
        // Same setup as player 5, differing only in view and video id.
        youtubePV6.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                final DefaultPlayerUiController controller =
                        new DefaultPlayerUiController(youtubePV6, youTubePlayer);
                youtubePV6.setCustomPlayerUi(controller.getRootView());
                youtubePV6.setAlpha(1);
                controller.showMenuButton(false);
                controller.showYouTubeButton(false);
                youTubePlayer.loadVideo(videoId6, 0F);
            }
        }, options);
        youtubePV7.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                final DefaultPlayerUiController controller =
                        new DefaultPlayerUiController(youtubePV7, youTubePlayer);
                youtubePV7.setCustomPlayerUi(controller.getRootView());
                youtubePV7.setAlpha(1);
                controller.showMenuButton(false);
                controller.showYouTubeButton(false);
                youTubePlayer.loadVideo(videoId7, 0F);
            }
        }, options);
        youtubePV8.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                final DefaultPlayerUiController controller =
                        new DefaultPlayerUiController(youtubePV8, youTubePlayer);
                youtubePV8.setCustomPlayerUi(controller.getRootView());
                youtubePV8.setAlpha(1);
                controller.showMenuButton(false);
                controller.showYouTubeButton(false);
                youTubePlayer.loadVideo(videoId8, 0F);
            }
        }, options);
        youtubePV9.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                final DefaultPlayerUiController controller =
                        new DefaultPlayerUiController(youtubePV9, youTubePlayer);
                youtubePV9.setCustomPlayerUi(controller.getRootView());
                youtubePV9.setAlpha(1);
                controller.showMenuButton(false);
                controller.showYouTubeButton(false);
                youTubePlayer.loadVideo(videoId9, 0F);
            }
        }, options);
        youtubePV10.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                final DefaultPlayerUiController controller =
                        new DefaultPlayerUiController(youtubePV10, youTubePlayer);
                youtubePV10.setCustomPlayerUi(controller.getRootView());
                youtubePV10.setAlpha(1);
                controller.showMenuButton(false);
                controller.showYouTubeButton(false);
                youTubePlayer.loadVideo(videoId10, 0F);
            }
        }, options);
    }

    /**
     * Sets up the first batch of players 0 to 4 in the same way as initSecondPlayers. Only player
     * 0's readiness also hides the placeholder.
     */
    private void initFirstPlayers() {
        final YouTubePlayerView youtubePV0 = binding.youtubePV0;
        final YouTubePlayerView youtubePV1 = binding.youtubePV1;
        final YouTubePlayerView youtubePV2 = binding.youtubePV2;
        final YouTubePlayerView youtubePV3 = binding.youtubePV3;
        final YouTubePlayerView youtubePV4 = binding.youtubePV4;
        // Each view is registered before initialize, the same order used for the second batch.
        getLifecycle().addObserver(youtubePV0);
        getLifecycle().addObserver(youtubePV1);
        getLifecycle().addObserver(youtubePV2);
        getLifecycle().addObserver(youtubePV3);
        getLifecycle().addObserver(youtubePV4);
        // The options object is built separately from the one in initSecondPlayers, with the same
        // controls(0) setting.
        final IFramePlayerOptions options = new IFramePlayerOptions.Builder().controls(0).build();
        youtubePV0.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                final DefaultPlayerUiController controller =
                        new DefaultPlayerUiController(youtubePV0, youTubePlayer);
                youtubePV0.setCustomPlayerUi(controller.getRootView());
                youtubePV0.setAlpha(1);
                controller.showMenuButton(false);
                controller.showYouTubeButton(false);
                youTubePlayer.loadVideo(videoId0, 0F);
                // The placeholder hides only when player 0 is ready. If player 0 is slow while
                // players 1 to 4 are already ready, the placeholder stays visible until player 0's
                // onReady.
                binding.placeholder.setVisibility(View.GONE);
            }
        }, options);
        youtubePV1.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                final DefaultPlayerUiController controller =
                        new DefaultPlayerUiController(youtubePV1, youTubePlayer);
                youtubePV1.setCustomPlayerUi(controller.getRootView());
                youtubePV1.setAlpha(1);
                controller.showMenuButton(false);
                controller.showYouTubeButton(false);
                youTubePlayer.loadVideo(videoId1, 0F);
            }
        }, options);
        youtubePV2.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                final DefaultPlayerUiController controller =
                        new DefaultPlayerUiController(youtubePV2, youTubePlayer);
                youtubePV2.setCustomPlayerUi(controller.getRootView());
                youtubePV2.setAlpha(1);
                controller.showMenuButton(false);
                controller.showYouTubeButton(false);
                youTubePlayer.loadVideo(videoId2, 0F);
            }
        }, options);
        youtubePV3.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                final DefaultPlayerUiController controller =
                        new DefaultPlayerUiController(youtubePV3, youTubePlayer);
                youtubePV3.setCustomPlayerUi(controller.getRootView());
                youtubePV3.setAlpha(1);
                controller.showMenuButton(false);
                controller.showYouTubeButton(false);
                youTubePlayer.loadVideo(videoId3, 0F);
            }
        }, options);
        youtubePV4.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                final DefaultPlayerUiController controller =
                        new DefaultPlayerUiController(youtubePV4, youTubePlayer);
                youtubePV4.setCustomPlayerUi(controller.getRootView());
                youtubePV4.setAlpha(1);
                controller.showMenuButton(false);
                controller.showYouTubeButton(false);
                youTubePlayer.loadVideo(videoId4, 0F);
            }
        }, options);
    }

    /**
     * Reached from the start button's non-rewarded branch and from the rewarded ad's dismissal
     * once ad-free is set. It reveals the container, starts the second batch of players and loads
     * two more banners.
     */
    public void showVideos() {
        binding.startButton.setVisibility(View.GONE);
        binding.videoContainer.setVisibility(View.VISIBLE);
        initSecondPlayers();
        loadBannerAd(binding.bannerAdContainer3, "veliki");
        loadBannerAd(binding.bannerAdContainer4, "mali");
    }
}
