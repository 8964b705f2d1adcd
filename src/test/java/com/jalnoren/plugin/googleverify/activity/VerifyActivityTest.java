/*
 * Tests the multiplication check VerifyActivity shows: two operands and six choice tiles. A right
 * product finishes with result 1; three wrong answers, the close button or back cancel. The tests
 * read the fields operands, choices, questionPool, attemptCount and inputLocked directly. They
 * advance the main looper by 300 ms so the delayed judgement after a tap runs. The pool test draws
 * 28 rounds, one for each unordered pair from 3 to 9 (7 values give 7*8/2 = 28), and then expects
 * the pool to be empty.
 */
package com.jalnoren.plugin.googleverify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.jalnoren.plugin.googleverify.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    /**
     * answer relies on choices[i] being shown on the tile TILES[i].
     */
    private static final int[] TILES = {R.id.result1_layout, R.id.result2_layout, R.id.result3_layout,
            R.id.result4_layout, R.id.result5_layout, R.id.result6_layout};

    private VerifyActivity start() {
        return Robolectric.buildActivity(VerifyActivity.class).setup().get();
    }

    /** Taps the tile of the choice that is (or is not) the product and lets the 300 ms judgement run. */
    private void answer(VerifyActivity activity, boolean right) {
        // The right choice is the product, for example 28 for operands 4 and 7. The loop taps the
        // first tile whose choice matches, or for a wrong answer the first tile that does not.
        int product = activity.operands[0] * activity.operands[1];
        for (int i = 0; i < 6; i++) {
            if ((activity.choices[i] == product) == right) {
                activity.findViewById(TILES[i]).performClick();
                break;
            }
        }
        // Runs the judgement the tap posts with a 300 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void rightAnswerReturnsOne() {
        VerifyActivity activity = start();
        answer(activity, true);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void threeWrongAnswersCancel() {
        VerifyActivity activity = start();
        answer(activity, false);
        answer(activity, false);
        // Two wrong answers leave the activity open; the third cancels it.
        assertFalse(activity.isFinishing());
        answer(activity, false);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void closeAndBackCancel() {
        VerifyActivity activity = start();
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void poolGivesEachQuestionOnceWithSixDistinctChoices() {
        VerifyActivity activity = start();
        Set<String> seen = new HashSet<>();
        for (int round = 0; round < 28; round++) {
            if (round > 0) {
                // Round 0 comes from the activity's start, and later rounds are drawn by calling
                // prepareRound by reflection.
                ReflectionHelpers.callInstanceMethod(activity, "prepareRound");
            }
            // Operands are compared as an unordered pair, so 3*9 and 9*3 are the same question,
            // and seen rejects any repeat.
            int a = Math.min(activity.operands[0], activity.operands[1]);
            int b = Math.max(activity.operands[0], activity.operands[1]);
            assertTrue(a >= 3 && b <= 9);
            assertTrue(seen.add(a + "*" + b));
            Set<Integer> choices = new HashSet<>();
            for (int choice : activity.choices) {
                assertTrue(choice >= 1 && choice <= 99);
                choices.add(choice);
            }
            assertEquals(6, choices.size());
            // Both the product and the sum must be among the six distinct choices, for example 12
            // and 7 for 3 and 4.
            assertTrue(choices.contains(a * b) && choices.contains(a + b));
        }
        assertEquals(0, activity.questionPool.size());
    }

    @Test
    public void secondTapWhileJudgedIsIgnored() {
        VerifyActivity activity = start();
        // The first tap locks input and shows the mark on tile 1. The second tap during the lock
        // must not count as an attempt.
        activity.findViewById(R.id.result1_layout).performClick();
        assertTrue(activity.inputLocked);
        assertEquals(View.VISIBLE, activity.userResult1.getVisibility());
        activity.findViewById(R.id.result2_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms the lock is released and only one attempt has been counted.
        assertEquals(1, activity.attemptCount);
        assertFalse(activity.inputLocked);
    }
}
