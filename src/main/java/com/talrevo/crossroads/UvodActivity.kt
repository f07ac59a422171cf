/*
 * Runs the app's start screen. It inflates the card layout, counts launches in shared preferences
 * and uses that count to pick a reminder popup or a repeating shake of the remove-ads button. It
 * also starts billing from the third launch and plays a staggered drop-in animation of the menu
 * entries. Taps reach onClick, which opens other screens, the purchase, share, privacy or install
 * dialogs, or sign-in features of the base class. onTouch gives the entries and dialog buttons a
 * press-scale effect and passes other views to the base class, and the companion flags outlive any
 * single instance.
 */
package com.talrevo.crossroads

import R1.d_2

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.google.android.gms.ads.MobileAds

import app.ui.binding.CardItemBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Start screen built on BillingActivity. It registers itself as the touch listener for its entries
 * and the click listener for every tappable view, so onTouch and onClick below dispatch by
 * comparing the view they receive.
 */
@Suppress("DEPRECATION", "SpellCheckingInspection")
class UvodActivity : BillingActivity(), View.OnClickListener {
    private val privacyUrl = "https://privacy-policy.example/app"
    /**
     * Must be assigned before showPopup reads it; every launch-count branch that calls showPopup
     * sets it first.
     */
    private lateinit var popupText: String
    private var language = ""
    /**
     * Built in onCreate as language, "-r", country; for an English default locale in the United
     * States this gives "en-rUS".
     */
    private var languageTag = ""
    /**
     * Package of the separate app that the timestamp entry launches or offers to install;
     * isAppInstalled checks this same package.
     */
    private val appPackage = "com.example.znakovi"
    private lateinit var binding: CardItemBinding

    /**
     * Covers the five entries that start another screen or the install check; the menu, share and
     * action buttons stay enabled. Disabled views deliver no clicks, so a second tap cannot start
     * a second screen while the first is opening.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        binding.icon.isEnabled = enabled
        binding.nameLabel.isEnabled = enabled
        binding.description.isEnabled = enabled
        binding.counter.isEnabled = enabled
        binding.timestamp.isEnabled = enabled
    }

    private fun openActivity(activityClass: Class<*>) {
        startActivity(Intent(this, activityClass))
    }

    /**
     * Shows the purchase dialog and starts the purchase flow for the given product at the same
     * time. The dialog is handed to the base class through setPurchaseDialog, so the cancel label
     * reaches it through getPurchaseDialog rather than the local value. The confirm label starts
     * grey with the progress bar showing and gets no click listener here.
     */
    private fun showPurchaseDialog(title: String, description: CharSequence, sku: String) {
        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_simple)

            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            val tvContent = findViewById<TextView>(R.id.tvContent)
            val tvCancel = findViewById<TextView>(R.id.tvCancel)
            val tvConfirm = findViewById<TextView>(R.id.tvConfirm)
            val loadingStatus = findViewById<ProgressBar>(R.id.loadingStatus)

            tvTitle.text = title
            tvContent.text = description
            tvCancel.setOnClickListener { getPurchaseDialog().dismiss() }
            tvConfirm.setTextColor(Color.GRAY)
            loadingStatus.visibility = View.VISIBLE
        }
        setPurchaseDialog(dialog)

        // When purchaseProduct returns false, the client is reconnected and a toast is shown, but
        // the dialog is still shown below.
        if (!purchaseProduct(sku, this)) {
            connectBillingClient()
            Toast.makeText(this, "Billing Client is not ready yet!", Toast.LENGTH_LONG).show()
        }

        if (!(isFinishing && isDestroyed)) dialog.show()
    }
    /**
     * The local packageName shadows the activity's own packageName, so both store links below
     * point at appPackage, not at this app.
     */
    private fun launchOrInstallPlayApp() {
        val packageName = appPackage
        val manager = packageManager
        // When installed, the other app is started in a fresh task and this activity finishes
        // first. Otherwise a prompt offers its store page; its dismiss listener re-enables the
        // entries, because the timestamp tap disabled them and no other screen will come back to
        // this one.
        if (isAppInstalled()) {
            val launch = manager.getLaunchIntentForPackage(packageName)
            launch?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            finish()
            startActivity(launch)
        } else {
            val dialog = Dialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.dialog_simple)
                setOnDismissListener { setButtonsEnabled(true) }

                findViewById<TextView>(R.id.tvTitle).setText(R.string.ViselincaTitle)
                findViewById<TextView>(R.id.tvContent).setText(R.string.ViselincaContent)
                findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
                findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
                    dismiss()
                    // The first store link is tried; if starting it throws, the details link is
                    // opened instead.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(playStoreUrl + packageName) }) }
                    catch (e: Exception) { startActivity(Intent(Intent.ACTION_VIEW,Uri.parse(playStoreDetailsUrl + packageName)))
                    } }
            }
            if (!(isFinishing && isDestroyed)) dialog.show()
        }
    }

    /**
     * Each entry is first moved 2200 px up by a zero-length animation, and its end action drops it
     * back into place over 1000 ms. Start delays step by 400 ms, so the name label lands at about
     * 1400 ms and the action button, which bounces instead of overshooting, at about 3000 ms.
     */
    private fun animateEntrance() {
        binding.nameLabel.animate()
            .translationY(-2200f)
            .setDuration(0)
            .withEndAction {
                binding.nameLabel.animate()
                    .translationY(0f)
                    .setInterpolator(OvershootInterpolator())
                    .setStartDelay(400)
                    .setDuration(1000)}
        binding.description.animate()
            .translationY(-2200f)
            .setDuration(0)
            .withEndAction {
                binding.description.animate()
                    .translationY(0f)
                    .setInterpolator(OvershootInterpolator())
                    .setStartDelay(800)
                    .setDuration(1000)}
        binding.timestamp.animate()
            .translationY(-2200f)
            .setDuration(0)
            .withEndAction {
                binding.timestamp.animate()
                    .translationY(0f)
                    .setInterpolator(OvershootInterpolator())
                    .setStartDelay(1200)
                    .setDuration(1000) }
        binding.counter.animate()
            .translationY(-2200f)
            .setDuration(0)
            .withEndAction {
                binding.counter.animate()
                    .translationY(0f)
                    .setInterpolator(OvershootInterpolator())
                    .setStartDelay(1600)
                    .setDuration(1000) }
        binding.actionButton.animate()
            .translationY(-2200f)
            .setDuration(0)
            .withEndAction     { binding.actionButton.animate()
                .translationY(0f)
                .setInterpolator(BounceInterpolator())
                .setStartDelay(2000)
                .setDuration(1000) }
    }

    /**
     * Here packageName is the activity's own package, so rate and share refer to this app, unlike
     * the install prompt above.
     */
    private fun showShareDialog() {
        val myDialog3 = Dialog(this)
        myDialog3.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myDialog3.setContentView(R.layout.custom_dialog_share)
        myDialog3.findViewById<TextView>(R.id.txt_dia).text = resources.getString(R.string.tekst_opisa, getString(R.string.CrossroadsTitle))
        val btnRate = myDialog3.findViewById<Button>(R.id.btnRate)
        val btnShare = myDialog3.findViewById<Button>(R.id.btnShare)
        val btnFeedback = myDialog3.findViewById<TextView>(R.id.textView21)
        val btnPrivacyPolicy = myDialog3.findViewById<TextView>(R.id.textView22)
        val btnClose = myDialog3.findViewById<Button>(R.id.btnClose)

        // Tries the store app first by pinning the intent to playStorePackage. If that throws, a
        // toast is shown and the details link opens in any handler. The thank-you toast and the
        // dismissal happen in both cases.
        btnRate.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(playStoreUrl + packageName)
                    setPackage(playStorePackage)
                }) }
            catch (e: Exception) {
                Toast.makeText(this, playStoreNotFoundMessage, Toast.LENGTH_SHORT).show()
                startActivity( Intent(Intent.ACTION_VIEW,Uri.parse(playStoreDetailsUrl + packageName)))
            }
            Toast.makeText(this, R.string.ocene, Toast.LENGTH_LONG).show()
            myDialog3.dismiss()
        }
        btnRate.setOnTouchListener(this)

        // The share text is the formatted body, then the details link, then this package name. A
        // failure to start the chooser is swallowed and the dialog still closes.
        btnShare.setOnClickListener {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.CrossroadsTitle))
                val bodyText = getString(R.string.podelisst, getString(R.string.CrossroadsTitle))
                shareIntent.putExtra(Intent.EXTRA_TEXT, "$bodyText$playStoreDetailsUrl$packageName\n\n")
                startActivity(Intent.createChooser(shareIntent, "choose one"))
                Toast.makeText(this, R.string.podelihvala, Toast.LENGTH_LONG).show()
            } catch (ignored: Exception) {}
            myDialog3.dismiss()
        }
        btnShare.setOnTouchListener(this)

        btnClose.setOnClickListener { myDialog3.dismiss() }
        btnClose.setOnTouchListener(this)

        btnPrivacyPolicy.setOnClickListener { showPrivacyPolicy() }

        btnFeedback.setOnClickListener {
            d_2.a(this).a() }
        btnPrivacyPolicy.setOnTouchListener(this)

        btnFeedback.setOnTouchListener(this)

        if (!(isFinishing && isDestroyed)) myDialog3.show()
    }

    /**
     * Uses VISIBLE, while updateRemoveAdsButton hides with INVISIBLE, so the button keeps its
     * layout space while hidden.
     */
    private fun showRemoveAdsIcon() {
        binding.actionButton.visibility = View.VISIBLE
    }

    /**
     * One-button dialog showing popupText; its cancel button also gets the press effect from
     * onTouch.
     */
    private fun showPopup() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.custom_dialog_popup)
        dialog.findViewById<TextView>(R.id.popupText).text = popupText
        dialog.findViewById<Button>(R.id.btnCancel).setOnTouchListener(this)
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        if (!(isFinishing && isDestroyed)) dialog.show()
    }

    /**
     * Shows the policy page in a WebView inside an alert dialog whose single OK button only closes
     * it.
     */
    private fun showPrivacyPolicy() {
        val builder = AlertDialog.Builder(this)
        val webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            loadUrl(privacyUrl)
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Waits 100 ms after the load finishes; scrollTo here acts on the WebView from
                    // the enclosing apply.
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Scroll to top when page finishes loading
                        scrollTo(0, 0)
                    }, 100)
                }

                // Returning true keeps every navigation under this code. Mailto links become an
                // email chooser with the address after the prefix and a fixed subject, and all
                // other links load in the same WebView.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val url = request.url.toString()
                    if (url.startsWith("mailto:")) {
                        val emailIntent = Intent(
                            Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", url.replace("mailto:", ""), null)
                        )
                        emailIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            "Privacy Policy from ${getString(R.string.CrossroadsTitle)}"
                        )
                        startActivity(Intent.createChooser(emailIntent, "Send email..."))
                    } else {
                        view.loadUrl(url)
                    }
                    return true
                }
            }
        }
        builder.setView(webView)
        builder.setPositiveButton(android.R.string.ok, null)
        if (!(isFinishing && isDestroyed)) builder.show()
    }

    /**
     * Runs the shake loop; onDestroy clears every pending callback on it, which is the only place
     * the loop ends.
     */
    private val shakeHandler = Handler(Looper.getMainLooper())

    /**
     * Starts one shake cycle after delay ms; shakeButton reschedules itself, so one call begins an
     * endless loop.
     */
    private fun scheduleShake(delay: Long, view: ImageButton) {
        shakeHandler.postDelayed({ shakeButton(view, this, delay) }, delay)
    }

    /**
     * Scales the button from its current size to 0.6 and back twice: repeatCount 3 with REVERSE
     * gives four 400 ms passes, 1600 ms in all, ending at the starting scale. The next cycle is
     * posted right after start, so cycles begin every delay ms counted from each start. With 5000,
     * the button shakes for 1.6 s every 5 s.
     */
    private fun shakeButton(view: ImageButton, activity: UvodActivity, delay: Long) {
        ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.6f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.6f)
        ).apply {
            repeatCount = 3
            repeatMode = ObjectAnimator.REVERSE
            duration = 400
            start()
        }
        // Schedule the animation to repeat after the delay
        activity.scheduleShake(delay, view)
    }
    /**
     * Flips the stored "Vibracija" flag, which defaults to true when absent, and sets the share
     * button icon to match. Turning it on plays a 101 ms vibration as a sample; the single apply
     * at the end saves either branch.
     */
    private fun toggleVibration() {
        val isVibrationOn = mySharedPreferences.getBoolean("Vibracija", true)
        if (isVibrationOn) {
            editor.putBoolean("Vibracija", false)
            binding.shareButton.setImageResource(R.drawable.vibration_off)
            Toast.makeText(applicationContext, R.string.vibracijaugasi, Toast.LENGTH_SHORT).show()
        } else {
            editor.putBoolean("Vibracija", true)
            binding.shareButton.setImageResource(R.drawable.vibration)
            vibratePattern(longArrayOf(0, 101))
            Toast.makeText(applicationContext, R.string.vibracijauključi, Toast.LENGTH_SHORT).show()
        }
        editor.apply()
    }

    /**
     * On API 33 and above the PackageInfoFlags overload is used, and below it the int-flags one. A
     * NameNotFoundException means the app is absent and gives false; a successful lookup gives
     * true.
     */
    @Suppress("SpellCheckingInspection")
    private fun isAppInstalled(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getPackageInfo(appPackage, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(appPackage, 0)
            }
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * When the arrow is hidden, shows the list background with the arrow and badge, then hides
     * them again after 3 s. When the arrow is showing, hides all three at once.
     */
    private fun toggleTopList() {
        if ( binding.arrow.visibility == View.GONE ) {
                binding.banner.setBackgroundResource(R.drawable.list)
                binding.arrow.visibility = View.VISIBLE
                binding.badge.visibility = View.VISIBLE
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    binding.banner.setBackgroundResource(0)
                    binding.arrow.visibility = View.GONE
                    binding.badge.visibility = View.GONE
                }, 3000)
        } else {
                binding.banner.setBackgroundResource(0)
                binding.arrow.visibility = View.GONE
                binding.badge.visibility = View.GONE }
    }

    /**
     * The banner image reflects sign-in state: the top-list image after success, the login image
     * after failure.
     */
    override fun onSignInSucceeded() {
        super.onSignInSucceeded()
        binding.banner.setImageResource(R.drawable.toplist)
    }

    override fun onExitConfirmed() { finish() }

    override fun onSignInFailed() {
        super.onSignInFailed()
        binding.banner.setImageResource(R.drawable.login)
    }

    /**
     * The button appears 1.5 s later only when both the argument and the shared showAdsButton flag
     * are true; otherwise it is hidden at once.
     */
    override fun updateRemoveAdsButton(show: Boolean) {
        if (show && showAdsButton) {
            Handler(Looper.getMainLooper()).postDelayed({ showRemoveAdsIcon() }, 1500)
            return
        }
        binding.actionButton.visibility = View.INVISIBLE
    }

    /**
     * Does nothing unless adsRequested is set. Mobile Ads is initialized from an IO coroutine, and
     * its completion callback saves the adaptive banner height in pixels under "visinaBannera" and
     * sets adsInitialized. The remove-ads button is scheduled right away, without waiting for that
     * callback.
     */
    override fun initializeAds() {
        if (adsRequested) {
            CoroutineScope(Dispatchers.IO).launch {
                MobileAds.initialize(this@UvodActivity) {
                    // Save the banner height once the ads SDK is ready
                    editor.putInt("visinaBannera", adaptiveBannerSize.getHeightInPixels(applicationContext)).apply()
                    adsInitialized.set(true)
                }
            }
            updateRemoveAdsButton(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        language = Locale.getDefault().language
        languageTag = Locale.getDefault().language +
                "-r" + Locale.getDefault().country

        if (mySharedPreferences.getBoolean("Vibracija", true))
            binding.shareButton.setImageResource(R.drawable.vibration)
        else binding.shareButton.setImageResource(R.drawable.vibration_off)

        // Reads the stored count, adds one and saves it, so the first launch sees 1. For example,
        // a stored 7 becomes 8, which shows the fifth-time popup, while 55 falls to the else
        // branch and does nothing.
        setLaunchCount(mySharedPreferences.getInt("UkljucioPuta", 0))
        setLaunchCount(getLaunchCount() + 1)
        editor.putInt("UkljucioPuta", getLaunchCount()).apply()
        when (getLaunchCount()) {
            // Counts 6, 7, 9 and 10 shake every 5 s. The else branch takes every other unlisted
            // count, so launches 1 to 5 and, say, 30 also shake, but at a random interval.
            6, 7, 9, 10 -> scheduleShake(5000,binding.actionButton)

            8, 28, 48 -> {
                popupText = resources.getString(R.string.around_fifth_time)
                this.showPopup()
            }
            12, 32, 52 -> {
                popupText = resources.getString(R.string.around_sixth_time)
                this.showPopup()
            }
            16, 36, 56 -> {
                popupText = resources.getString(R.string.around_seventh_time)
                this.showPopup()
            }
            20, 40, 60, 70, 80 -> {
                popupText = resources.getString(R.string.around_eighth_time)
                this.showPopup()
            }
            24, 44, 64 -> {
                popupText = resources.getString(R.string.around_nineth_time)
                this.showPopup()
            }
            else ->
                if (getLaunchCount() < 50)
                    // Launches not matched above start a shake loop, which lasts until the screen is
                    // destroyed, after a random 10 to 35 s wait, but only while the count is below 50.
                    scheduleShake((10000L..35000L).random(), binding.actionButton)
        }
        // Initialize billing after the app has been launched a few times
        if(getLaunchCount()>2) {
            initBillingClient()
            // Request notification permission for Tiramisu and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                // Asks only on launches whose count is divisible by 3, such as 3, 6 and 9;
                // launches 1 and 2 never reach this check.
                if(getLaunchCount()%3==0) {
                    ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.POST_NOTIFICATIONS),101 ) }
        }

        // onTouch animates only some of these views; the rest are passed on to the base class's
        // touch handling.
        binding.menuButton.setOnTouchListener(this)
        binding.shareButton.setOnTouchListener(this)
        binding.actionButton.setOnTouchListener(this)
        binding.banner.setOnTouchListener(this)
        binding.arrow.setOnTouchListener(this)
        binding.badge.setOnTouchListener(this)
        binding.nameLabel.setOnTouchListener(this)
        binding.description.setOnTouchListener(this)
        binding.timestamp.setOnTouchListener(this)
        binding.counter.setOnTouchListener(this)

        binding.banner.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)
        binding.badge.setOnClickListener(this)
        binding.divider.setOnClickListener(this)
        binding.icon.setOnClickListener(this)
        binding.nameLabel.setOnClickListener(this)
        binding.description.setOnClickListener(this)
        binding.timestamp.setOnClickListener(this)
        binding.counter.setOnClickListener(this)
        binding.menuButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        animateEntrance()
        backCallback.isEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending shake cycle and any other callback on shakeHandler, so no cycle runs
        // after the activity is gone.
        shakeHandler.removeCallbacksAndMessages(null)
        endBillingConnection()
    }

    override fun onResume() {
        super.onResume()
        // Resets the shared tap counter, so the divider's 20-tap vibration needs all 20 taps
        // within one visit to the screen.
        tapCount = 0
        // Alpha 225 out of 255 leaves the preview slightly see-through; mutate keeps the change
        // off other users of the same drawable.
        binding.preview.drawable.mutate().alpha = 225
        binding.timestamp.clearAnimation()
        // The jump animation on the timestamp entry runs only while the other app is not
        // installed; clearAnimation above stops one left over from an earlier visit.
        if (!isAppInstalled()) {
            val jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.jump)
            binding.timestamp.startAnimation(jumpAnimation)
        }
        // Re-enables the entries that were disabled when one of them opened another screen.
        setButtonsEnabled(true)
        if (checkPlayServices()) {
            binding.footer.visibility = View.VISIBLE
        }
    }

    /**
     * Gives the four entries and the dialog buttons a press effect: down shrinks the view to 0.98
     * and up or cancel restores 1. A down on a view already below 0.98 returns early. Every path
     * returns false, so the click listener still receives the tap.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v === binding.nameLabel || v === binding.description || v === binding.timestamp || v === binding.counter ||
            v.getId()==R.id.btnRate || v.getId()==R.id.btnShare  || v.getId()==R.id.btnClose || v.getId()==R.id.btnCancel) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {     v.let {
                        if(it.scaleX < 0.98f) { return false }
                        it.animate().scaleX(0.98f).setDuration(0).setInterpolator(AccelerateDecelerateInterpolator()).setStartDelay(0).start()
                        it.animate().scaleY(0.98f).setDuration(0).setInterpolator(AccelerateDecelerateInterpolator()).setStartDelay(0).start()
                    }
                }
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL->{
                    v.animate().cancel()
                    v.animate().scaleX(1f).setDuration(0).start()
                    v.animate().scaleY(1f).setDuration(0).start()
                }
            }
        } else {
            // Views not matched above, such as the menu, share and action buttons and the banner,
            // get the base class's touch handling.
            super.onTouch(v, event)
        }
        return false
    }

    /**
     * Entries disable themselves before starting another screen; the icon and the name label both
     * open SliciceActivity.
     */
    override fun onClick(view: View) {
        // Banner, arrow and badge act only when signed in. Otherwise they start sign-in.
        when (view) {   binding.banner -> { if(isSignedIn) { toggleTopList()} else signIn() }
            binding.arrow -> { if(isSignedIn) { showLeaderboards() } else signIn() }
            binding.badge -> { if(isSignedIn) { showAchievements() } else signIn() }
            binding.icon -> {
                setButtonsEnabled(false)
                openActivity(SliciceActivity::class.java)
            }
            binding.nameLabel -> {
                setButtonsEnabled(false)
                openActivity(SliciceActivity::class.java)
            }
            binding.description -> {
                setButtonsEnabled(false)
                openActivity(TestActivity::class.java)
            }
            binding.counter -> {
                setButtonsEnabled(false)
                openActivity(VideoActivity::class.java)
            }
            binding.timestamp -> {
                setButtonsEnabled(false)
                launchOrInstallPlayApp()
            }
            binding.menuButton -> { showShareDialog() }
            binding.actionButton -> {
                showPurchaseDialog(getString(R.string.remove_ads_title), getString(R.string.remove_ads_text), adFreeKey)
            }
            binding.shareButton -> { toggleVibration() }
            binding.divider -> {
                // Only the twentieth tap vibrates, for 50 ms; later taps do nothing until onResume
                // resets the count.
                tapCount++
                if (tapCount == 20) { vibratePattern(longArrayOf(0, 50)) }
            }
        }
    }

    /**
     * Companion values are shared by all instances and kept for the life of the process. This file
     * only reads adsRequested and showAdsButton and never sets them.
     */
    companion object {
        var adsRequested = false
        var showAdsButton = false
        /**
         * Set true by the ads initialization callback and never reset in this file.
         */
        var adsInitialized = AtomicBoolean(false)
        var tapCount = 0
    }
}
