/*
 * Checks the quiz rules by driving the real activities and reading their views. Each test starts
 * from cleared preferences and reset intro counters. The main looper is then advanced by idle and
 * await, so every timer and delay is reached by simulated milliseconds rather than wall time.
 * Answers are chosen by comparing the option texts with the correctOptions entry that the label's
 * number selects. Results are read back from view texts, the "Rekord" preference and the
 * achievement step counts.
 */
package com.talrevo.crossroads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.games.PlayGames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opened in reset on the file the game reads, so tests can preset "BrojRaskrsnica" and
     * "Rekord" and check what the game stores there.
     */
    private SharedPreferences prefs;

    @Before
    public void reset() {
        prefs = app.getSharedPreferences("com.talrevo.crossroads", Context.MODE_PRIVATE);
        // commit writes synchronously, so the clear holds before any activity is built.
        prefs.edit().clear().commit();
        // The intro's flags and tap counter live in its companion object and outlive a single
        // test, so each one is reset here.
        UvodActivity.Companion.setAdsRequested(false);
        UvodActivity.Companion.getAdsInitialized().set(false);
        UvodActivity.Companion.setTapCount(0);
        PlayGames.getGamesSignInClient(null).signIn();
        // With the choreographer paused, frame callbacks follow the looper clock that idle
        // advances.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Runs what is already due, then moves the clock in 1 ms steps until ms have passed, running
     * each task at its own time. idle(0) only runs what is due now.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end; )
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    }

    /**
     * Any holder that is not a Dialog is cast to TestActivity, and the view must be a TextView, or
     * a ClassCastException ends the test.
     */
    private static String text(Object holder, int id) {
        View v = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((TestActivity) holder).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /**
     * A count of 0 writes nothing, so the quiz starts with no saved count.
     */
    private ActivityController<TestActivity> quiz(int crossroads) {
        if (crossroads > 0) prefs.edit().putInt("BrojRaskrsnica", crossroads).commit();
        return Robolectric.buildActivity(TestActivity.class).setup();
    }

    /**
     * Polls the question header 1 ms at a time and fails after 10000 polls. It then lets a further
     * 500 ms pass before the caller acts.
     */
    private static void await(TestActivity q, int n) {
        for (int ms = 0; !text(q, R.id.detailText).equals("Question " + n); ms++) {
            assertTrue("question " + n + " never came", ms < 10000);
            idle(1);
        }
        idle(500);
    }

    private String correct(TestActivity q) {
        // The label shows a 1-based question number; for example, a label of "3" selects
        // correctOptions[2].
        int index = Integer.parseInt(text(q, R.id.label)) - 1;
        return app.getResources().getStringArray(R.array.correctOptions)[index];
    }

    /**
     * Clicks the first option whose match with the correct text equals right. right=false
     * therefore picks the first wrong option, and the test fails if no option fits.
     */
    private void answer(TestActivity q, boolean right) {
        for (int id : new int[]{R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
            if (text(q, id).equals(correct(q)) == right) {
                q.findViewById(id).performClick();
                return;
            }
        }
        fail("no such answer");
    }

    private int steps(int achievement) {
        // The achievements intent carries the step counts as a map under "steps", keyed by
        // achievement name string.
        Map<?, ?> steps = (Map<?, ?>) PlayGames.getAchievementsClient(null).getAchievementsIntent().getResult()
                .getSerializableExtra("steps");
        Object n = steps.get(app.getString(achievement));
        // An achievement without an entry counts as 0 steps.
        return n == null ? 0 : (Integer) n;
    }

    // The intro opens the quiz; right and wrong answers and "don't know" score; the last answer ends the game and raises the record.
    @Test
    public void quizFromIntroScoresEndsAndRaisesRecord() {
        UvodActivity intro = Robolectric.buildActivity(UvodActivity.class).setup().get();
        // Clicking the intro's description must start TestActivity; that intent is then used to
        // build the quiz itself.
        intro.findViewById(R.id.description).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        TestActivity q = Robolectric.buildActivity(TestActivity.class, started).setup().get();
        // Steps are read before playing, because the final check only expects one step more.
        int before = steps(R.string.achievement_trojka);
        await(q, 1);
        String[] images = app.getResources().getStringArray(R.array.imageArray);
        int index = Integer.parseInt(text(q, R.id.label)) - 1;
        // The expected picture is the drawable named "cross" plus the imageArray entry at the same
        // index as the question.
        int picture = app.getResources().getIdentifier("cross" + images[index], "drawable", app.getPackageName());
        ViewGroup switcher = q.findViewById(R.id.imageSwitcher);
        // Child 1 of the switcher is the image view checked here.
        assertEquals(picture, shadowOf(((ImageView) switcher.getChildAt(1)).getDrawable()).getCreatedFromResId());
        int matches = 0;
        for (int id : new int[]{R.id.option1, R.id.option2, R.id.option3, R.id.option4})
            if (text(q, id).equals(correct(q))) matches++;
        assertEquals(1, matches);
        // With a 3 s wait, and with each right answer worth 500 when no count is saved, the score
        // becomes 500 − 3 = 497.
        idle(3000);
        assertEquals("Time: 03", text(q, R.id.title));
        answer(q, true);
        // hint1 counts right answers and caption counts wrong ones; the score does not drop on a
        // wrong answer.
        assertEquals("1", text(q, R.id.hint1));
        assertEquals("497", text(q, R.id.summary));
        await(q, 2);
        answer(q, false);
        assertEquals("1", text(q, R.id.caption));
        assertEquals("497", text(q, R.id.summary));
        await(q, 3);
        // Clicking thumbnail ("don't know") adds to the wrong count.
        q.findViewById(R.id.thumbnail).performClick();
        assertEquals("2", text(q, R.id.caption));
        for (int n = 4; n <= 10; n++) {
            await(q, n);
            answer(q, true);
        }
        // Eight right answers give 8 × 500 − 3 = 3997, since the later questions were each
        // answered within a second.
        assertEquals("3997", text(q, R.id.summary));
        assertEquals(View.GONE, q.findViewById(R.id.bottomRow).getVisibility());
        // The result row appears only about 1.1 s after the last answer.
        idle(1100);
        assertEquals(View.VISIBLE, q.findViewById(R.id.bottomRow).getVisibility());
        assertEquals("Thank you!", text(q, R.id.title));
        assertEquals("Correct: 8", text(q, R.id.hint4));
        assertEquals("Wrong: 2", text(q, R.id.hint2));
        // The record is still unchanged at this point; it is saved only once the further 3 s have
        // run.
        assertEquals(0, prefs.getInt("Rekord", 0));
        idle(3000);
        assertEquals(3997, prefs.getInt("Rekord", 0));
        assertEquals("Score: 3997", text(q, R.id.hint3));
        assertEquals("Record: 3997", text(q, R.id.summary));
        assertEquals(before + 1, steps(R.string.achievement_trojka));
    }

    // Rule: a time-out (45 s) counts as an answer, so the quiz moves on to the next question.
    @Test
    public void timeOutCountsAsAnswer() {
        TestActivity q = quiz(0).get();
        await(q, 1);
        // After 44 s the timer shows 44; the 45th second locks the options, and the next question
        // then arrives by itself.
        idle(44000);
        assertEquals("Time: 44", text(q, R.id.title));
        idle(1000);
        assertFalse(q.findViewById(R.id.option1).isClickable());
        await(q, 2);
    }

    // Rule: score is correct * 5000 / crossroads minus seconds, 0 with no correct answer, never below 0.
    @Test
    public void scoreFormulaNeverNegative() {
        // With a count of 25, each right answer is worth 5000 / 25 = 200.
        TestActivity q = quiz(25).get();
        await(q, 1);
        // No right answer yet, so the score is 0 whatever the time.
        q.findViewById(R.id.thumbnail).performClick();
        assertEquals("0", text(q, R.id.summary));
        await(q, 2);
        idle(10000);
        answer(q, true);
        // A wait of 10 s makes 200 − 10 = 190.
        assertEquals("190", text(q, R.id.summary));
        for (int n = 3; n <= 7; n++) {
            await(q, n);
            idle(40000);
            q.findViewById(R.id.thumbnail).performClick();
            // Each further 40 s lowers the score: 150, 110, 70 and 30. At question 7 the formula
            // gives −10, which the test expects clamped to 0.
            assertEquals(n < 7 ? String.valueOf(190 - 40 * (n - 2)) : "0", text(q, R.id.summary));
        }
    }

    // Rule: with 30 crossroads each right answer is worth 500 and one wrong answer ends the game; back then leaves at once.
    @Test
    public void thirtyCrossroadsEndOnFirstWrongAnswer() {
        TestActivity q = quiz(30).get();
        await(q, 1);
        // After 2 s, a right answer scores 500 − 2 = 498.
        idle(2000);
        answer(q, true);
        assertEquals("498", text(q, R.id.summary));
        await(q, 2);
        answer(q, false);
        // The wrong answer shows the result row at once and locks the options.
        assertEquals(View.VISIBLE, q.findViewById(R.id.bottomRow).getVisibility());
        assertFalse(q.findViewById(R.id.option1).isClickable());
        idle(6000);
        // Even after 6 s no further question appears, and the 498 is stored as the record.
        assertEquals("Question 2", text(q, R.id.detailText));
        assertEquals("Score: 498", text(q, R.id.hint3));
        assertEquals(498, prefs.getInt("Rekord", 0));
        q.getOnBackPressedDispatcher().onBackPressed();
        // With the game over, back opens no dialog and finishes the activity.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(q.isFinishing());
    }

    // Rule: a lower score leaves the record; the result dialog keeps it with OK and resets it to 0 with its other button.
    @Test
    public void recordNeverLoweredExceptByReset() {
        prefs.edit().putInt("Rekord", 100000).commit();
        TestActivity q = quiz(30).get();
        await(q, 1);
        // With a count of 30, this "don't know" ends the game at score 0, which is below the
        // preset record.
        q.findViewById(R.id.thumbnail).performClick();
        idle(3000);
        assertEquals(100000, prefs.getInt("Rekord", 0));
        assertEquals("Record: 100000", text(q, R.id.summary));
        q.findViewById(R.id.summary).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Record: 100000", text(result, R.id.dialog_message));
        // btnA only closes the dialog.
        result.findViewById(R.id.btnA).performClick();
        assertFalse(result.isShowing());
        assertEquals(100000, prefs.getInt("Rekord", 0));
        q.findViewById(R.id.summary).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnB).performClick();
        // The default of −1 proves a 0 is actually stored by btnB rather than the key being
        // absent.
        assertEquals(0, prefs.getInt("Rekord", -1));
        assertEquals("Record: 0", text(q, R.id.summary));
    }

    // The title opens the question-count choice; a choice is saved as 5 per option and restarts the quiz.
    @Test
    public void choosingQuestionCountSavesAndRestarts() {
        // Unpaused, frame callbacks run without waiting for the clock, for the restart below.
        ShadowChoreographer.setPaused(false);
        ActivityController<TestActivity> c = quiz(0);
        TestActivity old = c.get();
        await(old, 1);
        old.findViewById(R.id.title).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // With no count saved, choice 2 is checked, matching 2 × 5 = 10 questions.
        assertTrue(((CheckBox) choice.findViewById(R.id.crossroads_choice_2)).isChecked());
        choice.findViewById(R.id.crossroads_choice_6).performClick();
        // Choice 6 stores 6 × 5 = 30.
        assertEquals(30, prefs.getInt("BrojRaskrsnica", 0));
        assertFalse(choice.isShowing());
        idle(1);
        // One idle millisecond lets the restart run; the controller then returns a new activity
        // instance.
        TestActivity restarted = c.get();
        assertNotSame(old, restarted);
        await(restarted, 1);
        restarted.findViewById(R.id.title).performClick();
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.crossroads_choice_6)).isChecked());
    }

    // Pausing posts a reminder (with the permission), resuming cancels it and goes on to the next question.
    @Test
    public void pauseRemindsAndResumeGoesOn() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityController<TestActivity> c = quiz(0);
        TestActivity q = c.get();
        await(q, 1);
        // Without the notification permission, pausing posts nothing.
        c.pause();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        c.resume();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        answer(q, true);
        c.pause();
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.title_reminder), posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // While paused, the quiz does not move past question 1, even after 2 s.
        idle(2000);
        assertEquals("Question 1", text(q, R.id.detailText));
        c.resume();
        // Resuming removes the reminder and shows question 2 at once.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertEquals("Question 2", text(q, R.id.detailText));
        for (int id : new int[]{R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
            Drawable background = q.findViewById(id).getBackground();
            // None of the options may still carry the background colour from the previous right
            // answer.
            assertFalse(background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == app.getColor(R.color.animationColorsTrue));
        }
        await(q, 2);
        answer(q, false);
        c.pause();
        idle(1000);
        c.resume();
        // A pause after a wrong answer does not advance on resume. The later 5 s wait checks that
        // the resume left no extra step pending past question 3.
        assertEquals("Question 2", text(q, R.id.detailText));
        await(q, 3);
        idle(5000);
        assertEquals("Question 3", text(q, R.id.detailText));
    }

    // Back during a game asks first: "no" closes the dialog, "yes" leaves with the transition.
    @Test
    public void backAsksBeforeLeaving() {
        TestActivity q = quiz(0).get();
        await(q, 1);
        q.getOnBackPressedDispatcher().onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(app.getString(R.string.koncovka_hlavicka_okna), text(exit, R.id.opustaHlavicka));
        // nieOpusti closes the dialog and keeps the game running.
        exit.findViewById(R.id.nieOpusti).performClick();
        assertFalse(exit.isShowing());
        assertFalse(q.isFinishing());
        q.getOnBackPressedDispatcher().onBackPressed();
        // ano finishes the activity with the posun_zo_stredu_doprava exit transition.
        ShadowDialog.getLatestDialog().findViewById(R.id.ano).performClick();
        assertTrue(q.isFinishing());
        assertEquals(R.anim.posun_zo_stredu_doprava, shadowOf(q).getPendingTransitionExitAnimationResourceId());
    }

    // Rule: formatTime pads single digits with a zero.
    @Test
    public void formatTimePadsSingleDigits() {
        TestActivity q = quiz(0).get();
        assertEquals("00", q.formatTime(0));
        assertEquals("09", q.formatTime(9));
        assertEquals("10", q.formatTime(10));
    }
}
