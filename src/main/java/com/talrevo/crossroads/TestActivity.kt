/*
 * Runs a timed multiple-choice quiz over crossroad images, one question at a time, and keeps the
 * best score in shared preferences. onCreate loads parallel answer and image arrays, builds a
 * 45-second countdown and a reminder notification, then calls startNextQuestion, which draws an
 * unused random index, shows its image and shuffles four answers onto the option buttons. A tap or
 * a timeout goes through kliknuo to onCorrectAnswer or onWrongAnswer, and both end in
 * animateShake, whose end listener starts the next question or, once questionNumber reaches
 * crossroadCount, calls showGameOver. onPause posts a reminder notification, and onResume clears
 * it and restarts the question loop if a shake ended during the pause.
 */
package com.talrevo.crossroads

import android.Manifest
import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.ui.binding.RadioOptionsBinding

import java.util.Locale
import java.util.Random

@Suppress("NAME_SHADOWING")
@SuppressLint("SetTextI18n")
class TestActivity : CrossroadsBaseActivity() {

    /**
     * Id shared by the notification builder and, on Android O and later, the channel created in
     * onCreate; both must use the same string for notifications to go to that channel.
     */
    private var CHANNEL_ID = "CrossroadsChannel"

    /**
     * Whole seconds spent on the current question, rewritten by each timer tick; kliknuo adds the
     * last value to totalSeconds.
     */
    private var elapsedSeconds: Long = 0

    /**
     * Questions per test, read from "BrojRaskrsnica" with a default of 10; the length dialog
     * stores only multiples of 5 from 5 to 30. The value 30 changes scoring and makes one wrong
     * answer end the test.
     */
    private var crossroadCount = 0
    /**
     * Sum of elapsedSeconds over answered questions; it is subtracted from the score and averaged
     * at game over.
     */
    private var totalSeconds = 0
    /**
     * Drawable id of the current question's image, kept so onPause can use it as the
     * notification's large icon.
     */
    private var imageResId = 0

    /**
     * Parallel arrays: one index gives a question's correct answer, three wrong answers and image
     * name suffix, so they need equal length, since indices come from correctAnswers.size.
     */
    private lateinit var correctAnswers: Array<String>
    private lateinit var wrongAnswers1: Array<String>
    private lateinit var wrongAnswers2: Array<String>
    private lateinit var wrongAnswers3: Array<String>
    private lateinit var images: Array<String>

    /**
     * 1-based number of the current question; compared with crossroadCount to end the test, and
     * used to choose image animations and ad loading.
     */
    private var questionNumber = 0
    private var currentIndex = 0
    private var correctCount = 0
    private var wrongCount = 0

    /**
     * Button showing the correct answer; animateShake paints it, so kliknuo or onWrongAnswer must
     * assign it before any shake starts.
     */
    private lateinit var correctButton: RadioButton

    /**
     * Answer texts in option1 to option4 order after shuffling; answers are judged by string
     * equality with correctAnswers[currentIndex], so a wrong answer with the same text counts as
     * correct.
     */
    private var answer1 = ""
    private var answer2 = ""
    private var answer3 = ""
    private var answer4 = ""

    private lateinit var countDownTimer: CountDownTimer
    /**
     * Last shake started; onResume checks whether it still runs before starting a question itself.
     */
    private var shakeAnimator: Animator? = null

    /**
     * True from an answer or timeout until the next question starts; onResume uses it to see that
     * a question is waiting to be replaced.
     */
    private var answered = false
    private val usedIndices = ArrayList<Int>()
    /**
     * Set by showGameOver; stops the shake listener, onPause and onResume from continuing the
     * quiz, and makes the close button finish directly.
     */
    private var finished = false

    private lateinit var crossroadsDialog: Dialog
    private lateinit var notificationBuilder: NotificationCompat.Builder
    private lateinit var notificationManager: NotificationManagerCompat
    private lateinit var binding: RadioOptionsBinding

    /**
     * Per-question limit in milliseconds, used to start the timer and to turn remaining time into
     * elapsed seconds.
     */
    private var durationMs: Long = 45000

    /**
     * Offers six test lengths labelled from crossroadsTest, so that array needs at least six
     * entries, and pre-checks the one matching crossroadCount. Each option passes its 1-based
     * position to saveCrossroadCount.
     */
    private fun showCrossroadsDialog() {
        crossroadsDialog = Dialog(this)
        crossroadsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        crossroadsDialog.setContentView(R.layout.radio_dialog)
        crossroadsDialog.findViewById<TextView>(R.id.radio_dialog_title).setText(R.string.caption)
        val radioGroup = crossroadsDialog.findViewById<RadioGroup>(R.id.crossroadCount)
        val checkBox1 = crossroadsDialog.findViewById<CheckBox>(R.id.crossroads_choice_1)
        val checkBox2 = crossroadsDialog.findViewById<CheckBox>(R.id.crossroads_choice_2)
        val checkBox3 = crossroadsDialog.findViewById<CheckBox>(R.id.crossroads_choice_3)
        val checkBox4 = crossroadsDialog.findViewById<CheckBox>(R.id.crossroads_choice_4)
        val checkBox5 = crossroadsDialog.findViewById<CheckBox>(R.id.crossroads_choice_5)
        val checkBox6 = crossroadsDialog.findViewById<CheckBox>(R.id.crossroads_choice_6)

        val items = resources.getStringArray(R.array.crossroadsTest)

        checkBox1.text = items[0]
        checkBox1.setOnClickListener { saveCrossroadCount(1) }
        checkBox2.text = items[1]
        checkBox2.setOnClickListener { saveCrossroadCount(2) }
        checkBox3.text = items[2]
        checkBox3.setOnClickListener { saveCrossroadCount(3) }
        checkBox4.text = items[3]
        checkBox4.setOnClickListener { saveCrossroadCount(4) }
        checkBox5.text = items[4]
        checkBox5.setOnClickListener { saveCrossroadCount(5) }
        checkBox6.text = items[5]
        checkBox6.setOnClickListener { saveCrossroadCount(6) }

        // Broj raskrsnica je višekratnik od 5, pa je indeks opcije broj / 5 - 1
        val selectedCheckBoxIndex = crossroadCount / 5 - 1
        // Example: crossroadCount 20 gives index 3, the fourth child; the group's children must be
        // these check boxes in option order.
        val checkBox = radioGroup.getChildAt(selectedCheckBoxIndex) as CheckBox
        checkBox.isChecked = true
        crossroadsDialog.setCancelable(true)
        crossroadsDialog.show()
    }

    /**
     * kliknuo turns the buttons off so a second tap is not judged while feedback runs;
     * startNextQuestion turns them back on.
     */
    private fun setAnswersClickable(enabled: Boolean) {
        binding.option1.isClickable = enabled
        binding.option2.isClickable = enabled
        binding.option3.isClickable = enabled
        binding.option4.isClickable = enabled
    }

    /**
     * Squashes the view to zero height over 250 ms, swaps the text while flat, then grows it back
     * over 250 ms, so the new answer only appears after the swap.
     */
    private fun animateAnswerText(view: TextView, text: String) {
        view.animate()
            .scaleY(0f)
            .setDuration(250)
            .withEndAction {
                view.text = text
                view.animate()
                    .scaleY(1f)
                    .setDuration(250)
            }
    }

    /**
     * Draws a random index not in usedIndices and records it, retrying by recursion on a repeat.
     * When one or no unused index is left, the history is cleared first and a toast shown; with
     * 100 questions and 99 used, any index may be drawn again.
     */
    private fun pickNextIndex() {
        val usedCount = usedIndices.size
        val questionCount = correctAnswers.size
        val remainingCount = questionCount - usedCount
        if (remainingCount <= 1) {
            usedIndices.clear()
            Toast.makeText(this, R.string.usedTooMuch, Toast.LENGTH_LONG).show()
        }
        val random = Random()
        currentIndex = random.nextInt(correctAnswers.size)
        if (!usedIndices.contains(currentIndex)) {
            usedIndices.add(currentIndex)
        } else {
           pickNextIndex()
        }
    }

    /**
     * Score stays 0 until one correct answer exists and is never negative. With 30 questions each
     * correct answer is worth 500: 12 correct in 90 s gives 6000 − 90 = 5910. Otherwise 5000 is
     * split over crossroadCount: 7 of 10 correct in 60 s gives 7 × 5000 / 10 − 60 = 3440; integer
     * division truncates before the time is subtracted.
     */
    private fun calculateScore(): Int {

        var score = 0
        if (correctCount != 0)
            score = if (crossroadCount == 30)
                correctCount * 500 - totalSeconds
            else
                correctCount * 5000 / crossroadCount - totalSeconds
        if (score < 0)
            score = 0
        return score
    }

    /**
     * Counts the answer, shows the count and live score, gives a short double vibration and starts
     * the 1000 ms shake whose end moves on.
     */
    private fun onCorrectAnswer() {

        correctCount++
        binding.hint1.text = getString(R.string.title_correct, correctCount)
        val pattern = longArrayOf(0, 50, 100, 50)
        vibratePattern(pattern)
        binding.summary.text = getString(R.string.title_correct, calculateScore())
        animateShake(1000, binding.hint1)
    }

    /**
     * Finds the button showing the correct answer by its text so animateShake can mark it; when
     * answer1 to answer3 do not match, option4 is taken. The tapped view then flashes orange five
     * times in 100 ms steps, and caption gets the 5000 ms shake.
     */
    private fun onWrongAnswer(view: View) {

        correctButton = when (correctAnswers[currentIndex]) {
            answer1 -> {
                binding.option1
            }
            answer2 -> {
                binding.option2
            }
            answer3 -> {
                binding.option3
            }
            else -> {
                binding.option4
            }
        }

        wrongCount++
        binding.caption.text = getString(R.string.title_correct, wrongCount)

        if (crossroadCount == 30)
            showGameOver()
        else {
            val pattern = longArrayOf(0, 600)
            vibratePattern(pattern)
        }

        binding.summary.text = getString(R.string.title_correct, calculateScore())
        val colorFrom = ContextCompat.getColor(this, R.color.colorOrange)
        val colorTo = ContextCompat.getColor(this, android.R.color.transparent)
        val animator = ObjectAnimator.ofInt(view, "backgroundColor", colorFrom, colorTo)
        animator.setDuration(100)
        animator.setEvaluator(ArgbEvaluator())
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = 4
        animator.start()
        animateShake(5000, binding.caption)
    }

    /**
     * Saves the score under "Rekord" only when it beats the stored value, passes it with
     * wrongCount to onScoreUpdated, fades in the final score and shows the close and restart
     * buttons. The summary is read back from preferences, so it shows the best score, not
     * necessarily this one.
     */
    @SuppressLint("SetTextI18n")
    private fun saveAndShowResults() {

        if (calculateScore() > mySharedPreferences.getInt("Rekord", 0)) {
            editor.putInt("Rekord", calculateScore()).apply()
        }

        onScoreUpdated(calculateScore(), wrongCount)
        binding.hint3.text = getString(R.string.title_game_over, calculateScore())
        val fadeInAnimation: Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        binding.hint3.startAnimation(fadeInAnimation)
        binding.progressBar.visibility = View.GONE
        binding.closeButton.visibility = View.VISIBLE
        binding.actionButton.visibility = View.VISIBLE
        binding.summary.text = getString(R.string.record, mySharedPreferences.getInt("Rekord", 0))
    }

    /**
     * Stores the chosen length, e.g. position 3 gives 15, then clicks the action button, whose
     * listener calls recreate, so onCreate reads the new count and a fresh test starts.
     */
    private fun saveCrossroadCount(selectedIndex: Int) {

        val selectedOptionValue = selectedIndex * 5
        editor.putInt("BrojRaskrsnica", selectedOptionValue).apply()
        crossroadsDialog.dismiss()
        binding.actionButton.performClick()
    }

    /**
     * Restarts the timer, clears the previous choice, re-enables the buttons, draws an index and
     * shows its image and shuffled answers. The image is looked up by name as "cross" plus the
     * images entry; getIdentifier returns 0 when no such drawable exists.
     */
    @SuppressLint("SetTextI18n")
    private fun startNextQuestion() {

        questionNumber++
        countDownTimer.start()
        answered = false

        // Posted to the main looper, so the clearing runs after the work already queued there.
        Handler(Looper.getMainLooper()).post { binding.optionGroup.clearCheck() }
        setAnswersClickable(true)

        binding.detailText.text = getString(R.string.question, questionNumber)

        pickNextIndex()

        val imageName = images[currentIndex]
        imageResId = resources.getIdentifier("cross$imageName", "drawable", packageName)

        // The first question only fades its image in; later ones slide in while the previous image
        // fades out.
        if (questionNumber == 1) {
            val fadeIn: Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_image)
            binding.imageSwitcher.inAnimation = fadeIn
        }
        else {
            val slideInRight: Animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right)
            val fadeOut: Animation = AnimationUtils.loadAnimation(this,
                R.anim.fade_out_image)
            binding.imageSwitcher.inAnimation = slideInRight
            binding.imageSwitcher.outAnimation = fadeOut
        }
        binding.imageSwitcher.setImageResource(imageResId)
        // Shows the question's 1-based position in the full set, zero-padded: index 6 shows "007".
        binding.label.text = String.format(Locale.getDefault(), "%03d", currentIndex+1)

        val possibleAnswers = ArrayList<String>()
        possibleAnswers.add(correctAnswers[currentIndex])
        possibleAnswers.add(wrongAnswers1[currentIndex])
        possibleAnswers.add(wrongAnswers2[currentIndex])
        possibleAnswers.add(wrongAnswers3[currentIndex])

        // Shuffling decides which button gets the correct answer; answer1 to answer4 keep that
        // order for judging.
        possibleAnswers.shuffle()
        answer1 = possibleAnswers[0]
        answer2 = possibleAnswers[1]
        answer3 = possibleAnswers[2]
        answer4 = possibleAnswers[3]

        animateAnswerText(binding.option1, answer1)
        animateAnswerText(binding.option2, answer2)
        animateAnswerText(binding.option3, answer3)
        animateAnswerText(binding.option4, answer4)

        // popunjavaš interstitialAd cache na svaka 4 pitanja
        if (questionNumber % 4 == 0)
            loadInterstitialAd()
    }

    /**
     * Sets finished, locks the answers, fills the statistics and shows the bottom row. The average
     * divides totalSeconds by all answered questions: 120 s over 10 answers shows 12. After 2 s
     * the interstitial is shown, and 1 s later results are saved and displayed.
     */
    private fun showGameOver() {

        finished = true
        setAnswersClickable(false)
        binding.title.text = getString(R.string.thanks)
        val pattern = longArrayOf(0, 1000, 300, 200, 300, 200, 300, 200)
        vibratePattern(pattern)
        binding.hint3.text = getString(R.string.thanks)
        binding.statusText.text = getString(R.string.avg_user_time, totalSeconds / (correctCount + wrongCount))
        binding.hint4.text = getString(R.string.completed, correctCount)
        binding.hint2.text = getString(R.string.not_completed, wrongCount)
        binding.bottomRow.visibility = View.VISIBLE
        binding.optionContainer.visibility = View.INVISIBLE

        // After this point the close button finishes directly, so an open exit dialog is closed.
        if (hasExitDialog())
            exitDialog.dismiss()

        Handler(Looper.getMainLooper()).postDelayed({
            showInterstitialWithTransition(R.anim.slide_up)
            Handler(Looper.getMainLooper()).postDelayed({ saveAndShowResults() }, 1000)
        }, 2000)
    }

    /**
     * Shows the stored best score; btnA only closes, while btnB resets "Rekord" to 0 and updates
     * the summary to match.
     */
    private fun showResultDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.info_dialog_2)
        dialog.findViewById<TextView>(R.id.dialog_title).setText(R.string.your_result)
        dialog.findViewById<TextView>(R.id.dialog_message).text =
            getString(R.string.record, mySharedPreferences.getInt("Rekord", 0))
        val yesButton = dialog.findViewById<TextView>(R.id.btnA)
        val noButton = dialog.findViewById<TextView>(R.id.btnB)
        yesButton.setOnClickListener { dialog.dismiss() }
        noButton.setOnClickListener {
            editor.putInt("Rekord", 0).apply()
            binding.summary.text = getString(R.string.record, 0)
            dialog.dismiss()
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Paints correctButton and shakes the view sideways: 1000 ms uses a short damped pattern, 5000
     * ms a longer one. Its end listener drives the quiz: on the last question it calls
     * showGameOver, otherwise it starts the next question and resets the painted button unless the
     * test ended or the activity is finishing, destroyed or paused.
     */
    private fun animateShake(duration: Long, view: View) {
        correctButton.setBackgroundColor(ContextCompat.getColor(this, R.color.animationColorsTrue))
        var objectAnimator = ObjectAnimator.ofFloat(
            view, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f
        )
        // Duži šejk za pogrešan odgovor
        if (duration == 5000.toLong())
            objectAnimator = ObjectAnimator.ofFloat(
                view, "translationX", 0f, 25f, -25f, 25f, -25f, 25f, -25f, 25f, -25f, 25f, -25f, 25f, -25f, 25f,
                -25f, 20f, -20f, 20f, -20f, 15f, -15f, 15f, -15f, 15f, -15f, 15f, -15f, 12f, -12f, 10f,
                -10f, 5f, -5f, 0f
            )
        objectAnimator.duration = duration
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                if (questionNumber == crossroadCount) {
                    showGameOver()
                    // Inače bi se pokrenulo novo pitanje
                } else {

                    // Returning while paused leaves answered true, so onResume starts the next
                    // question.
                    if (finished || isFinishing || isDestroyed || isPaused)
                        return

                    startNextQuestion()
                    binding.optionGroup.clearCheck()
                    correctButton.setBackgroundColor(
                        ContextCompat.getColor(this@TestActivity,
                            android.R.color.transparent)
                    )
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        // Kept so onResume can tell whether this shake is still running.
        shakeAnimator = objectAnimator
        objectAnimator.start()
    }

    /**
     * Before the end, leaving goes through the exit dialog; afterwards the activity finishes
     * directly.
     */
    override fun onExitConfirmed() {
        if (!finished)
            showExitDialog()
        else
            finishWithTransition()
    }

    /**
     * Pads single digits for the timer: 7 gives "07", 12 stays "12".
     */
    fun formatTime(value : Long): String {
        if (value <= 9)
            return "0$value"
        return value.toString()
    }

    /**
     * Judges the view v: an option button, optionGroup (passed by the timer's onFinish) or
     * thumbnail. It stops the timer, adds the question's seconds and locks the buttons before
     * judging, so time counts for both outcomes; optionGroup and thumbnail always count as wrong
     * and flash the thumbnail.
     */
    @SuppressLint("SetTextI18n")
    fun kliknuo(v: View) {

        answered = true

        countDownTimer.cancel()
        totalSeconds += elapsedSeconds.toInt()

        setAnswersClickable(false)

        when (v.id) {
            R.id.option1 ->
                if (answer1 == correctAnswers[currentIndex]) {
                    correctButton = binding.option1
                    onCorrectAnswer()
                } else
                    onWrongAnswer(v)
            R.id.option2 ->
                if (answer2 == correctAnswers[currentIndex]) {
                    correctButton = binding.option2
                    onCorrectAnswer()
                } else
                    onWrongAnswer(v)
            R.id.option3 ->
                if (answer3 == correctAnswers[currentIndex]) {
                    correctButton = binding.option3
                    onCorrectAnswer()
                } else
                    onWrongAnswer(v)
            R.id.option4 ->
                if (answer4 == correctAnswers[currentIndex]) {
                    correctButton = binding.option4
                    onCorrectAnswer()
                } else
                    onWrongAnswer(v)
            R.id.thumbnail, R.id.optionGroup ->
                onWrongAnswer(binding.thumbnail)
        }
    }

    /**
     * Order matters: the answer arrays and countDownTimer must exist before startNextQuestion
     * reads them and starts the timer, and notificationBuilder before onPause can post it.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = RadioOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this@TestActivity, R.color.colorRaven)

        // mutate gives this view its own drawable state, so alpha 60 of 255 leaves other uses of
        // the drawable unchanged.
        binding.thumbnail.drawable.mutate().alpha = 60
        finished = false
        // Height comes from "visinaBannera", default 50, as a pixel value in the layout params.
        binding.optionContainer.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            mySharedPreferences.getInt("visinaBannera", 50)
        )
        // FLAG_SECURE blocks screenshots and recording unless UvodActivity.tapCount has reached 20
        // or the build is debuggable.
        if (UvodActivity.tapCount < 20 && !isDebuggable) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        crossroadCount = mySharedPreferences.getInt("BrojRaskrsnica", 10)
        // The switcher calls this factory for the views it swaps; each fills the frame.
        binding.imageSwitcher.setFactory {
            val imageView = ImageView(this@TestActivity)
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageView.layoutParams = lp
            imageView
        }
        binding.imageSwitcher.inAnimation = null
        binding.imageSwitcher.outAnimation = null

        correctAnswers = resources.getStringArray(R.array.correctOptions)
        wrongAnswers1 = resources.getStringArray(R.array.wrongOptions1)
        wrongAnswers2 = resources.getStringArray(R.array.wrongOptions2)
        wrongAnswers3 = resources.getStringArray(R.array.wrongOptions3)
        images = resources.getStringArray(R.array.imageArray)

        // Ticks each second for 45 s: 32400 ms left gives (45000 − 32400) / 1000 = 12. Arabic and
        // Persian locales get title_time2 with the raw number, others the padded form. When time
        // runs out, onFinish judges optionGroup, a wrong answer.
        countDownTimer = object : CountDownTimer(durationMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                elapsedSeconds = (durationMs - millisUntilFinished) / 1000
                val formattedTime: String
                if (Locale.getDefault().language == "ar" || Locale.getDefault().language == "fa")
                    binding.title.text = getString(R.string.title_time2, elapsedSeconds)
                else {
                    formattedTime = formatTime(elapsedSeconds)
                    binding.title.text = getString(R.string.title_time, formattedTime)
                }
            }

            override fun onFinish() {
                kliknuo(binding.optionGroup)
            }
        }

        // Tapping the notification opens this activity with a launcher-style intent wrapped in an
        // immutable pending intent.
        val notificationIntent = Intent(this, TestActivity::class.java)
        notificationIntent.action = Intent.ACTION_MAIN
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_o)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.title_reminder))
            .setColor(Color.RED)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // Channels exist from Android O; this one has high importance, no badge and no sound. The
        // local notificationManager is the platform service, not the compat field assigned below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Crossroad channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.setShowBadge(false)
            channel.setSound(null, null)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager = NotificationManagerCompat.from(this)

        // The score line and final score open the record dialog, and the timer title opens the
        // length dialog.
        binding.summary.setOnClickListener { showResultDialog() }
        binding.title.setOnClickListener { showCrossroadsDialog() }
        binding.closeButton.setOnTouchListener(this)
        binding.actionButton.setOnTouchListener(this)
        binding.closeButton.setOnClickListener { onExitConfirmed() }
        binding.actionButton.setOnClickListener { recreate() }
        binding.hint3.setOnClickListener { showResultDialog() }

        startNextQuestion()
        loadBannerAd(binding.optionContainer, "standard")
    }

    /**
     * The isInitialized check covers an onCreate that ended before the timer was assigned.
     */
    override fun onDestroy() {
        super.onDestroy()
        notificationManager.cancelAll()
        if (this::countDownTimer.isInitialized)
            countDownTimer.cancel()
    }

    /**
     * While a test runs and notification permission is granted, posts notification 1 with the
     * current image; onResume and onDestroy cancel it.
     */
    @SuppressLint("MissingPermission")
    override fun onPause() {
        super.onPause()
        if (isDestroyed || isFinishing || finished)
            return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            val bm = BitmapFactory.decodeResource(resources, imageResId)
            notificationBuilder.setLargeIcon(bm)
            notificationManager.notify(1, notificationBuilder.build())
        }
    }

    /**
     * Clears the reminder. answered with no running shake means the shake ended during the pause
     * and its listener returned early, so the next question starts and the painted button resets
     * here.
     */
    override fun onResume() {
        super.onResume()
        notificationManager.cancelAll()
        // While the answer's shake still runs, its end starts the next question instead.
        if (answered && !finished && shakeAnimator?.isRunning != true) {
            startNextQuestion()
            correctButton.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        }
    }
}
