/*
 * Shows one picture at a time from a fixed list in a switcher, with a three-digit number and an
 * HTML-parsed caption, and steps through the list as a ring. A press on either step button makes
 * one step, and holding it repeats the step every 100 ms after a one-second wait. Horizontal
 * swipes also step, while a downward swipe or the play button closes the screen. Each step also
 * advances the base class's ad counter, and the current index survives recreation through the
 * saved state.
 */
package com.talrevo.crossroads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.binding.GridItemBinding;

import java.util.Locale;

public final class MainActivity extends CrossroadsBaseActivity
{
	private String currentName = "";
	private int currentIndex;
	private String[] nameArray, imageKeyArray;
	private GridItemBinding binding;
	/**
	 * Set on ACTION_MOVE and read on ACTION_UP: 2 calls showPrevious, 4 calls showNext, 3 exits
	 * and 0 does nothing.
	 */
	private int swipeDirection;
	/**
	 * Raw screen position of the last ACTION_DOWN, which each move is measured against.
	 */
	private float touchDownX, touchDownY;

	/**
	 * Bound to the main looper, so the repeat runnables step on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Both repeat runnables share this flag, so a hold on either button vibrates once, and a
	 * release clears it.
	 */
	private boolean vibrated;

	/**
	 * While the button is held, this posts itself again every 100 ms and steps once per run. It
	 * vibrates only on the first run of a hold, and ACTION_UP or ACTION_CANCEL removes it and clears
	 * the flag.
	 */
	private Runnable autoNextRunnable = new Runnable() {

		@Override
		public void run() {
			if (!vibrated) {
				vibratePattern(new long[]{0, 100});
				vibrated = true;
			}
			// The next run is queued before the step runs.
			handler.postDelayed(this, 100);
			repeatNext();
		}
	};

	private void repeatNext() {
		showNext();
	}

	/**
	 * Same hold loop as autoNextRunnable, but each run steps with showPrevious.
	 */
	private Runnable autoPrevRunnable = new Runnable() {

		@Override
		public void run() {
			if (!vibrated) {
				vibratePattern(new long[]{0, 100});
				vibrated = true;
			}
			handler.postDelayed(this, 100);
			repeatPrevious();
		}
	};

	private void repeatPrevious() {
		showPrevious();
	}

	/**
	 * Draws the entry at currentIndex with no transition; onCreate calls it once, after the arrays
	 * and the item count are set.
	 */
	private void showInitialImage() {
		// The switcher needs this factory before the first setImageResource call, because the
		// factory builds the image views it swaps between.
		binding.switcher.setFactory(() -> {
			var image = new ImageView(this);
			image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
			return image;
		});

		// The drawable is looked up by the name cross plus the key at the same index in keyPloce,
		// so that array needs an entry for every index of imePlocice; getIdentifier returns 0 when
		// no drawable has that name.
		var imageKey = imageKeyArray[currentIndex];
		int id = getResources()
			.getIdentifier("cross" + imageKey, "drawable", getPackageName());

		binding.switcher.setImageResource(id);
		// The number is one-based and padded with zeros to three digits, so index 6 shows 007.
		binding.title.setText(String.format(Locale.getDefault(), "%03d", currentIndex + 1));
		currentName = nameArray[currentIndex];
		binding.subtitle.setText(parseHtml(currentName));
	}

	/**
	 * Loads the entry at the already-updated currentIndex, using left-rotation animations when the
	 * rotate flag is set and left-slide animations otherwise.
	 */
	private void slideBackward() {
		// Animates the switcher back to scale 1 with no offset before the new image arrives.
		binding.switcher.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f);
		var imageKey = imageKeyArray[currentIndex];
		int id = getResources()
			.getIdentifier("cross" + imageKey, "drawable", getPackageName());

		if (getResources().getBoolean(R.bool.rotate)) {
			binding.switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_left_in));
			binding.switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_left_out));
		} else {
			binding.switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
			binding.switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
		}
		// The in and out animations are set before this call, so this swap plays them.
		binding.switcher.setImageResource(id);
		binding.title.setText(String.format(Locale.getDefault(), "%03d", currentIndex + 1));
		currentName = nameArray[currentIndex];
		binding.subtitle.setText(parseHtml(currentName));
	}

	/**
	 * Works like slideBackward with the two animation sets swapped: slides when rotate is true and
	 * rotations when it is false.
	 */
	private void slideForward() {
		binding.switcher.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f);
		var imageKey = imageKeyArray[currentIndex];
		int id = getResources()
			.getIdentifier("cross" + imageKey, "drawable", getPackageName());

		if (getResources().getBoolean(R.bool.rotate)) {
			binding.switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
			binding.switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
		} else {
			binding.switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_left_in));
			binding.switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_left_out));
		}
		binding.switcher.setImageResource(id);
		binding.title.setText(String.format(Locale.getDefault(), "%03d", currentIndex + 1));
		currentName = nameArray[currentIndex];
		binding.subtitle.setText(parseHtml(currentName));
	}

	/**
	 * Advances the ad counter, then moves the index one step and wraps around; when the rotate
	 * flag is set, the index goes down instead of up.
	 */
	private void showNext() {
		// Trace from 0: step 5 loads an interstitial, steps 6 to 39 each ask to show it, step 40
		// resets the counter to 0 without showing, and the next step counts as 1.
		var count = getAdRetryCount() + 1;
		setAdRetryCount(count);
		if(count == 5){
			loadInterstitialAd();
		} else if(count == 40){
			setAdRetryCount(0);
		} else if(count >= 6){
			showInterstitialWithTransition(R.anim.slide_out_left);
		}

		if (getResources().getBoolean(R.bool.rotate)) {
			// The index wraps as a ring: with 12 items, index 0 goes to 11.
			if (currentIndex > 0) currentIndex--;
			else currentIndex = getItemCount() - 1;

			slideBackward();
		} else {
			if (currentIndex < getItemCount() - 1) currentIndex++;
			else currentIndex = 0;

			slideForward();
		}
	}

	/**
	 * Mirrors showNext with the same counter rules, but uses the slide_out_right ad transition and
	 * moves the index the other way.
	 */
	private void showPrevious() {
		var count = getAdRetryCount() + 1;
		setAdRetryCount(count);
		if(count == 5){
			loadInterstitialAd();
		} else if(count == 40){
			setAdRetryCount(0);
		} else if(count >= 6){
			showInterstitialWithTransition(R.anim.slide_out_right);
		}

		if (getResources().getBoolean(R.bool.rotate)) {
			if (currentIndex < getItemCount() - 1) currentIndex++;
			else currentIndex = 0;

			slideForward();
		} else {
			if (currentIndex > 0) currentIndex--;
			else currentIndex = getItemCount() - 1;

			slideBackward();
		}
	}

	/**
	 * Closes the screen with the zoom_out exit animation; the play button and a downward swipe
	 * both call it.
	 */
	@Override
	public void onExitConfirmed() {
		finish();
		overridePendingTransition(0, R.anim.zoom_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = GridItemBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Transition animation when opening and closing the activity
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.zoom_in, 0);
			overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, R.anim.zoom_out);
		} else overridePendingTransition(R.anim.zoom_in, 0);


		// mutate gives the icon its own drawable state, so the alpha of 60 out of 255 does not
		// change other users of that drawable.
		binding.icon.getDrawable().mutate().setAlpha(60);

		var p = getSharedPreferences("com.talrevo.crossroads", MODE_PRIVATE);

		if(p == null){
			return;
		}
		else {
			// The base class receives the preferences, and the same preferences give the banner
			// container's height.
			setMySharedPreferences(p);
			// The height is in pixels, with a default of 50.
			binding.container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getMySharedPreferences()
				.getInt("visinaBannera", 50)));
		}

		if (UvodActivity.Companion.getTapCount() < 20) {
			// If we are not debugging disable `Take screenshot`
			if (!isDebuggable()) getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		}

		// index passed in the intent extras
		if (getIntent().getExtras() != null) {
			var bundle = getIntent().getExtras();
			assert bundle != null;
			// An index passed in the intent takes priority over saved state, and the extra is
			// removed once it has been read.
			currentIndex = bundle.getInt("key");
			getIntent().removeExtra("key");

			// ako se obnavljaju spremljene vrijednosti
		} else if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("BilaJeSlika", 0);
		}

		// The bound check below uses this count, so it has to be set first; an index of 12 with 12
		// items becomes 0.
		setItemCount(getResources().getStringArray(R.array.imePlocice).length);

		// provjeri indkes da nije veći od broja znakova
		if (currentIndex >= getItemCount()) currentIndex = 0;

		nameArray = getResources().getStringArray(R.array.imePlocice);
		imageKeyArray = getResources().getStringArray(R.array.keyPloce);

		binding.subtitle.setTextSize(25f);

		showInitialImage();
		// The counter restarts at 0 on every creation, so the first interstitial load comes at the
		// fifth step.
		setAdRetryCount(0);

		// The first two buttons step when pressed, through onTouch; the play button's touches only
		// reach the base class, and its click closes the screen.
		binding.closeButton.setOnTouchListener(this);
		binding.nextButton.setOnTouchListener(this);
		binding.playButton.setOnTouchListener(this);

		binding.playButton.setOnClickListener(v -> onExitConfirmed());

		// Load the collapsible banner ad
		loadBannerAd(binding.container, "collapsible");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued repeat runnable, so a held button cannot keep stepping once the screen
		// is gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Clamped as in onCreate: any index at or past the item count becomes 0.
		currentIndex = savedInstanceState.getInt("BilaJeSlika", 0);
		if (currentIndex >= getItemCount()) currentIndex = 0;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("BilaJeSlika", currentIndex);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		super.onTouch(v, event);

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN -> {
				// The close button steps with showNext and the next button with showPrevious; each
				// makes one step at once and repeats after one second if it is still held.
				if (v == binding.closeButton) {
					handler.postDelayed(autoNextRunnable, 1000); // 1sec delay before repetition
					showNext();
				}
				if (v == binding.nextButton) {
					handler.postDelayed(autoPrevRunnable, 1000);
					showPrevious();
				}
			}
			// Release or cancel stops that button's repeat loop and rearms the one-time vibration.
			case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
				if (v == binding.closeButton) {
					handler.removeCallbacks(autoNextRunnable);
					vibrated = false;
				}
				if (v == binding.nextButton) {
					handler.removeCallbacks(autoPrevRunnable);
					vibrated = false;
				}
			}
		}

		// Returning false leaves the event unconsumed, so the play button's click listener still
		// fires.
		return false;
	}

	// Swipe event
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touchX = (int) event.getRawX();
		int touchY = (int) event.getRawY();

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN -> {
				touchDownX = event.getRawX();
				touchDownY = event.getRawY();
			}
			case MotionEvent.ACTION_MOVE -> {
				// A downward drag of more than 200 px wins; otherwise more than 10 px left gives 4
				// and more than 10 px right gives 2. The last value set is kept, so a drag from x
				// 500 to 480 gives 4 even if the finger then drifts back.
				if (touchY - touchDownY > 200) swipeDirection = 3;
				else {
					if (touchDownX - touchX > 10) swipeDirection = 4;
					else if (touchX - touchDownX > 10) swipeDirection = 2;

				}
			}
			case MotionEvent.ACTION_UP -> {
				switch (swipeDirection) {

					case 2 -> showPrevious();
					case 4 -> showNext();
					case 3 -> onExitConfirmed();
				}
				// The code is cleared after each release, so a later tap with no drag does
				// nothing.
				swipeDirection = 0;
			}
		}

		return true;
	}
}
