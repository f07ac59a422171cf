/*
 * Abstract activity base that subclasses extend for shared screen behaviour: slide transitions,
 * RTL layout when a resource flag asks for it, a Play Games sign-in check on every resume,
 * achievement and leaderboard reporting, vibration, an exit dialog, press-to-shrink touch
 * feedback, and banner and interstitial ads. onCreate must run before most other members, because
 * it sets up the preferences, the editor and the sign-in client that vibratePattern,
 * checkSignInStatus and signIn rely on. Score reports go through onScoreUpdated into an
 * AchievementState buffer. That buffer is flushed to the Play Games clients only after
 * onSignInSucceeded has created them and signedIn is true. Ads load and show only when two flags
 * on UvodActivity's companion allow it, and the interstitial sits in one nullable field that is
 * set on load and cleared on dismissal or failure.
 */
package com.talrevo.crossroads

import android.app.Activity
import android.app.Dialog
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.Html
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.GamesSignInClient
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayGames
import java.util.Arrays

/**
 * Shared base for the app's activities: handles transitions, sign-in, achievements,
 * leaderboards, vibration, exit dialog, banner and interstitial ads.
 */
abstract class CrossroadsBaseActivity : ComponentActivity(), View.OnTouchListener {

    /**
     * Read-only views of the private flags below: paused follows onPause and onResume, signedIn
     * follows the latest sign-in check, and debuggable is read from the application flags in
     * onCreate.
     */
    val isPaused: Boolean get() = paused
    val isSignedIn: Boolean get() = signedIn
    val isDebuggable: Boolean get() = debuggable

    /**
     * Holds the loaded interstitial, or null when none is ready. loadInterstitialAd skips loading
     * while this is non-null, and the field is cleared again on dismissal or load failure so the
     * next call can fetch a fresh ad.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Set back to 0 when an interstitial fails to load.
     */
    var adRetryCount: Int = 0
    /**
     * Set in onCreate to the number of entries in the R.array.cestiProsvetlenia string array.
     */
    var itemCount: Int = 0

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mySharedPreferences: SharedPreferences

    /**
     * One Editor shared by subclasses; edits made through it persist only after apply or commit.
     */
    lateinit var editor: SharedPreferences.Editor

    /**
     * Rebuilt on each showExitDialog call, so it may never be initialized; onDestroy and
     * hasExitDialog check isInitialized before touching it.
     */
    lateinit var exitDialog: Dialog

    // Called when the back button is pressed.
    abstract fun onExitConfirmed()

    private var paused: Boolean = false
    private var signedIn: Boolean = false
    private var debuggable: Boolean = false
    /**
     * Assigned in onCreate and needed by checkSignInStatus and signIn.
     */
    private lateinit var gamesSignInClient: GamesSignInClient
    /**
     * These stay null until onSignInSucceeded, so the safe-call chains in showAchievements,
     * showLeaderboards and pushPendingProgress do nothing before a successful sign-in;
     * onSignInFailed does not clear them.
     */
    private var achievementsClient: AchievementsClient? = null
    private var leaderboardsClient: LeaderboardsClient? = null
    /**
     * Buffers score progress until it can be pushed to Play Games.
     */
    private val achievementState = AchievementState()
    val adFreeKey: String = "crossroads.bez_reklama"
    /**
     * Built once at construction and reused for every non-collapsible banner and for every
     * interstitial load.
     */
    val bannerAdRequest: AdRequest = AdRequest.Builder().build()

    /**
     * Enabled from the start and registered in onCreate, so each back press goes to
     * onExitConfirmed instead of the default finish.
     */
    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onExitConfirmed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // On API 34+ both the open and close animations are set once for the activity; older
        // versions only get the open pair here, and the close pair is applied in
        // finishWithTransition.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                R.anim.levo_posunut_desno_do_stredu,
                R.anim.ostan_na_mieste
            )
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                R.anim.posun_v_strede_do_ava_vpravo,
                R.anim.posun_zo_stredu_doprava
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(
                R.anim.levo_posunut_desno_do_stredu,
                R.anim.ostan_na_mieste
            )
        }
        // The layout direction is forced to RTL whenever the isRtl bool resource is true for the
        // current configuration.
        if (resources.getBoolean(R.bool.isRtl)) {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        // The preferences, editor, sign-in client and back callback must all exist before onResume
        // calls checkSignInStatus.
        mySharedPreferences = getSharedPreferences("com.talrevo.crossroads", MODE_PRIVATE) ?: return
        editor = mySharedPreferences.edit()
        gamesSignInClient = PlayGames.getGamesSignInClient(this)
        // Tests the FLAG_DEBUGGABLE bit; any nonzero result means a debuggable build.
        debuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        itemCount = resources.getStringArray(R.array.cestiProsvetlenia).size
        onBackPressedDispatcher.addCallback(backCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized check must come first because the dialog exists only after
        // showExitDialog; a dialog still showing is dismissed so its window does not outlive the
        // activity.
        if (this::exitDialog.isInitialized && exitDialog.isShowing) {
            exitDialog.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // showInterstitialWithTransition reads this flag and skips showing an ad while the
        // activity is paused.
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Sign-in is re-checked on every resume, so the state refreshes after the user returns
        // from the sign-in UI or from the background.
        checkSignInStatus()
    }

    /**
     * Each call builds a new Dialog and replaces exitDialog: the "no" view dismisses it, the "yes"
     * view runs finishWithTransition, and a tap outside cancels it.
     */
    fun showExitDialog() {
        exitDialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.koncovka_opustenie_aplikacie)
            findViewById<TextView>(R.id.opustaHlavicka).setText(R.string.koncovka_hlavicka_okna)
            findViewById<TextView>(R.id.opustaOtazka).setText(R.string.opusti_aplikaciu_otazka)
            findViewById<TextView>(R.id.nieOpusti).setOnClickListener {
                exitDialog.dismiss()
            }
            findViewById<TextView>(R.id.ano).setOnClickListener {
                finishWithTransition()
            }
            setCanceledOnTouchOutside(true)
            show()
        }
    }

    fun hasExitDialog(): Boolean = this::exitDialog.isInitialized

    /**
     * Calls finish first, then tries the interstitial, then overrides the close animation;
     * subclasses may extend this.
     */
    open fun finishWithTransition() {
        finish()
        showInterstitialWithTransition(R.anim.posun_v_strede_do_ava_vpravo)
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.posun_v_strede_do_ava_vpravo, R.anim.posun_zo_stredu_doprava)
    }

    /**
     * Shows the ad only when one is loaded, the activity is not paused and both UvodActivity flags
     * are set; the given animation becomes the enter animation, with no exit animation.
     */
    fun showInterstitialWithTransition(overenieAnimacie: Int) {
        if (interstitialAd == null || paused) return
        val state = UvodActivity.Companion
        if (state.adsRequested && state.adsInitialized.get()) {
            interstitialAd?.show(this)
            @Suppress("DEPRECATION")
            overridePendingTransition(overenieAnimacie, 0)
        }
    }

    /**
     * Subclass overrides should call super, or signedIn stays false and both clients stay null.
     */
    open fun onSignInSucceeded() {
        signedIn = true
        achievementsClient = PlayGames.getAchievementsClient(this)
        leaderboardsClient = PlayGames.getLeaderboardsClient(this)
    }

    open fun onSignInFailed() {
        signedIn = false
    }

    /**
     * FROM_HTML_MODE_LEGACY separates block elements with blank lines.
     */
    fun parseHtml(htmlText: String): Spanned = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)

    /**
     * Opens the achievements screen with request code 5001. On failure, a toast shows the
     * achievement suffix, the status code (0 when the exception is not an ApiException) and the
     * exception.
     */
    fun showAchievements() {
        achievementsClient?.achievementsIntent
            ?.addOnSuccessListener { intent -> startActivityForResult(intent, 5001) }
            ?.addOnFailureListener { exception ->
                Toast.makeText(
                    this,
                    getString(
                        R.string.vyskakujuce_okno_chyba_pri_zobrazeni,
                        getString(R.string.achievement_suffix),
                        (exception as? ApiException)?.statusCode ?: 0,
                        exception
                    ),
                    Toast.LENGTH_LONG
                ).show()
            }
    }

    fun showLeaderboards() {
        // Uses the same leaderboard ID that pushPendingProgress submits scores to.
        leaderboardsClient?.getLeaderboardIntent(getString(R.string.leaderboard_vyzvy))
            ?.addOnSuccessListener { intent -> startActivityForResult(intent, 5001) }
            ?.addOnFailureListener { exception ->
                Toast.makeText(
                    this,
                    getString(
                        R.string.vyskakujuce_okno_chyba_pri_zobrazeni,
                        getString(R.string.leaderboard_suffix),
                        (exception as? ApiException)?.statusCode ?: 0,
                        exception
                    ),
                    Toast.LENGTH_LONG
                ).show()
            }
    }

    private fun checkSignInStatus() {
        // The check runs asynchronously, so signedIn can lag behind onResume; a failed task counts
        // the same as not signed in.
        gamesSignInClient.isAuthenticated.addOnCompleteListener { status ->
            if (status.isSuccessful && status.result.isAuthenticated) {
                onSignInSucceeded()
            } else {
                onSignInFailed()
            }
        }
    }

    fun signIn() {
        // The outcome is not handled here; signedIn and the clients update on the next
        // checkSignInStatus, which runs on the next onResume.
        gamesSignInClient.signIn()
    }

    fun vibratePattern(pattern: LongArray) {
        // When vibration is turned off, only the {0, 101} pattern still plays
        if (!mySharedPreferences.getBoolean("Vibracija", true)
            && !Arrays.equals(pattern, longArrayOf(0, 101))) return
        // API 31+ gets the default vibrator from VibratorManager; older versions use the
        // deprecated VIBRATOR_SERVICE.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
        // Timings alternate off and on, starting with off, and -1 means play once. For example,
        // {0, 101} vibrates immediately for 101 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, -1)
        }
    }

    /**
     * Thresholds are cumulative and flags only get set, never cleared here. For example, a score
     * of 3200 in mode 0 sets reached1500, reached3000 and perfectRun, while 800 sets nothing but
     * the score. The buffer is flushed only when signed in; otherwise the flags wait for a later
     * call.
     */
    fun onScoreUpdated(score: Int, mode: Int) {
        achievementState.score = score
        if (score >= 1500) achievementState.reached1500 = true
        if (score >= 3000) achievementState.reached3000 = true
        if (score >= 7000) achievementState.reached7000 = true
        if (score >= 15000) achievementState.reached15000 = true
        if (mode == 0 && score > 1000) achievementState.perfectRun = true
        if (!achievementState.hasNothingPending() && signedIn) {
            pushPendingProgress()
        }
    }

    /**
     * Each flag is cleared right after its calls, so each reached threshold is sent once. Every
     * branch except the 15000 one unlocks one ID, then reveals another and increments it by 1. If
     * a client is still null, its pending flags or score stay buffered.
     */
    private fun pushPendingProgress() {
        achievementsClient?.let { client ->
            if (achievementState.reached1500) {
                client.unlock(getString(R.string.achievement_trojka_vysoka))
                client.reveal(getString(R.string.achievement_trojka))
                client.increment(getString(R.string.achievement_trojka), 1)
                achievementState.reached1500 = false
            }
            if (achievementState.reached3000) {
                client.unlock(getString(R.string.achievement_pat))
                client.reveal(getString(R.string.achievement_styri))
                client.increment(getString(R.string.achievement_styri), 1)
                achievementState.reached3000 = false
            }
            if (achievementState.reached7000) {
                client.unlock(getString(R.string.achievement_sedem))
                client.reveal(getString(R.string.achievement_pat_vysoka))
                client.increment(getString(R.string.achievement_pat_vysoka), 1)
                achievementState.reached7000 = false
            }
            if (achievementState.reached15000) {
                client.unlock(getString(R.string.achievement_patnast_vysoka))
                achievementState.reached15000 = false
            }
            if (achievementState.perfectRun) {
                client.unlock(getString(R.string.achievement_bez_chyby))
                client.reveal(getString(R.string.achievement_bez_chyby_vysoka))
                client.increment(getString(R.string.achievement_bez_chyby_vysoka), 1)
                achievementState.perfectRun = false
            }
        }
        leaderboardsClient?.let { client ->
            if (achievementState.score > 0) {
                // The score is zeroed after submission, so hasNothingPending can become true
                // again.
                client.submitScore(getString(R.string.leaderboard_vyzvy), achievementState.score.toLong())
                achievementState.score = 0
            }
        }
    }

    /**
     * Converts the window width from pixels to dp and truncates it. For example, 1080 px at
     * density 2.75 gives 392.7, which becomes 392 dp.
     */
    val adaptiveBannerSize: AdSize get() {
        val widthDp: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            (windowMetrics.bounds.width() / resources.displayMetrics.density).toInt()
        } else {
            val outMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(outMetrics)
            (outMetrics.widthPixels / outMetrics.density).toInt()
        }
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, widthDp)
    }

    fun loadInterstitialAd() {
        // Loading is skipped while an ad is already held, and also until both UvodActivity flags
        // allow ads.
        if (interstitialAd != null) return
        val state = UvodActivity.Companion
        if (!state.adsRequested || !state.adsInitialized.get()) return
        InterstitialAd.load(
            this, resources.getString(R.string.id_jednotky_interstitialad), bannerAdRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                    adRetryCount = 0
                }
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    // Clearing the field on dismissal keeps a shown ad from being shown again and
                    // lets the next load proceed.
                    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            interstitialAd = null
                        }
                    }
                }
            }
        )
    }

    /**
     * The velicina argument picks the size: "mali" gives an inline adaptive banner capped at 100
     * dp tall, "veliki" gives an inline banner for the current orientation, and anything else,
     * including "collapsible", gives a portrait anchored banner at full screen width. Existing
     * children are removed first, so repeated calls replace the banner.
     */
    fun loadBannerAd(view: FrameLayout, velicina: String) {
        val state = UvodActivity.Companion
        if (!state.adsRequested || !state.adsInitialized.get()) return
        val adView = AdView(this)
        view.removeAllViews()
        view.addView(adView)
        when (velicina) {
            "mali" -> {
                adView.setAdSize(AdSize.getInlineAdaptiveBannerAdSize(computeAdWidth(), 100))
            }
            "veliki" -> {
                adView.setAdSize(AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, computeAdWidth()))
            }
            else -> {
                adView.setAdSize(AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, getScreenWidthDp()))
            }
        }
        adView.adUnitId = resources.getString(R.string.id_jednotky_adview_uvod_a_koncovka)
        if (velicina == "collapsible") {
            adView.loadAd(buildCollapsibleAdRequest())
        } else {
            adView.loadAd(bannerAdRequest)
        }
    }

    private fun buildCollapsibleAdRequest(): AdRequest {
        val extras = Bundle()
        // AdMob reads the "collapsible" network extra, here with the placement value "top".
        extras.putString("collapsible", "top")
        return AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
    }

    // Screen width minus the margin on both sides, in dp.
    private fun computeAdWidth(): Int {
        // getDimension returns pixels, so the margin is subtracted before dividing by density. For
        // example, 1080 px with a 44 px margin at density 2.75 gives (1080 − 88) / 2.75 = 360.7,
        // which becomes 360 dp.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            ((windowMetrics.bounds.width() - 2 * resources.getDimension(R.dimen.mala_reklama_okraj))
                    / resources.displayMetrics.density).toInt()
        } else {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            display.getMetrics(outMetrics)
            ((outMetrics.widthPixels - 2 * resources.getDimension(R.dimen.mala_reklama_okraj))
                    / outMetrics.density).toInt()
        }
    }

    /**
     * Same pixel-to-dp calculation as adaptiveBannerSize, truncated to whole dp.
     */
    private fun getScreenWidthDp(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            (windowMetrics.bounds.width() / resources.displayMetrics.density).toInt()
        } else {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            display.getMetrics(outMetrics)
            (outMetrics.widthPixels / outMetrics.density).toInt()
        }
    }

    /**
     * Each flag marks a threshold or perfect run still waiting to be sent, and score holds the
     * last unsent score; hasNothingPending is true only when every flag is false and score is 0.
     */
    class AchievementState {
        var reached1500 = false
        var reached3000 = false
        var reached7000 = false
        var reached15000 = false
        var perfectRun = false
        var score = 0

        fun hasNothingPending(): Boolean =
            !reached1500 && !reached3000 && !reached7000 && !reached15000 && !perfectRun && score == 0
    }

    /**
     * ACTION_DOWN shrinks the view to 80% over 150 ms, but only if it is not already smaller.
     * ACTION_UP and ACTION_CANCEL cancel any running animation and restore full size over 250 ms.
     * Returning false leaves the event unconsumed, so click listeners still fire.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (v.scaleX >= 0.8f) {
                    val interpolator = AccelerateDecelerateInterpolator()
                    v.animate().scaleX(0.8f).setDuration(150).setInterpolator(interpolator).setStartDelay(0).start()
                    v.animate().scaleY(0.8f).setDuration(150).setInterpolator(interpolator).setStartDelay(0).start()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.animate().cancel()
                v.animate().scaleX(1.0f).setDuration(250).start()
                v.animate().scaleY(1.0f).setDuration(250).start()
            }
        }
        return false
    }
}
