/*
 * Runs a multiplication quiz: each round shows two single-digit factors and six two-digit answer
 * tiles, and the player taps one. initData builds a pool of factor pairs, each stored as a
 * position in a triangular numbering. Each round, pickQuestion draws and removes one pair,
 * buildChoices fills the six tiles, and showQuestion draws every number from digit images. A tap
 * shows the chosen value and locks input. After a short delay, checkAnswer finishes with result
 * code 1 when the answer is right, finishes cancelled after the third wrong answer, or otherwise
 * starts a new round.
 */
package com.jalnoren.plugin.googleverify.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class VerifyActivity extends BaseActivity implements View.OnClickListener {
    final int optionCount = 6;
    final int maxAttempts = 3;
    final int startValue = 0;
    /**
     * Indexed by digit 0 to 9; each number on screen is split into digits that look up these
     * images.
     */
    final int[] digitImages = new int[]{R.mipmap.number_0,
            R.mipmap.number_1, R.mipmap.number_2, R.mipmap.number_3,
            R.mipmap.number_4, R.mipmap.number_5, R.mipmap.number_6,
            R.mipmap.number_7, R.mipmap.number_8, R.mipmap.number_9};
    /**
     * Slot i holds the value of tile i+1 (result(i+1)Layout); the array is allocated once and then
     * overwritten every round.
     */
    int[] choices;
    /**
     * The two factors of the current round, in the order they are shown.
     */
    int[] operands;
    /**
     * Set from a tap until the delayed check has run, so a second tap cannot start another check.
     */
    boolean inputLocked = false;
    /**
     * Counts answered rounds, right or wrong, and is compared against maxAttempts.
     */
    int attemptCount = 0;
    View closeButton;
    ImageView questionNumber1;
    ImageView questionNumber2;
    ImageView result1Tens;
    ImageView result2Tens;
    ImageView result3Tens;
    ImageView result4Tens;
    ImageView result5Tens;
    ImageView result6Tens;
    ImageView result1Ones;
    ImageView result2Ones;
    ImageView result3Ones;
    ImageView result4Ones;
    ImageView result5Ones;
    ImageView result6Ones;
    ImageView userResult1;
    ImageView userResult2;
    View result1Layout;
    View result2Layout;
    View result3Layout;
    View result4Layout;
    View result5Layout;
    View result6Layout;
    String place = "";
    Handler handler = new Handler();
    ArrayList<Integer> questionPool;
    int kind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startQuiz reads questionPool and the view fields, so initData and initView must already
        // have run by this point.
        startQuiz();
        AiolosAnalytics.get().recordEvent("7c6b6e47-a27e-4f35-908e-5b3e5f9d546e");
    }


    @Override
    public void initData() throws JSONException {
        super.initData();
        Intent intent = getIntent();
        kind = 0;
        if (intent != null) {
            kind = intent.getIntExtra("kind", 0);
            place = intent.getStringExtra("place");
        }
        questionPool = new ArrayList<>();
        // skip the first two entries of each triangular row
        for (int i = 4; i <= 45; i++) {
            // Row r of the triangle holds r(r-1)/2+1 to r(r+1)/2, and rounding sqrt(2i) recovers
            // r. For example, i=9 gives sqrt(18)≈4.24, plus 0.5 is 4, and rowStart is 6. Entry i
            // is the pair (row, i-rowStart); skipping positions 1 and 2 keeps only pairs with 3 ≤
            // column ≤ row ≤ 9. So 6 is (3,3) and 45 is (9,9), which gives 28 entries.
            int row = (int) (Math.sqrt(i * 2) + 0.5);
            int rowStart = row * (row - 1) / 2;
            if (i != rowStart + 1 && i != rowStart + 2) {
                questionPool.add(i);
            }
        }
        // Resetting here gives the player all three attempts, with input unlocked.
        attemptCount = 0;
        inputLocked = false;
    }

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.verify_activity_test, null);
    }

    @Override
    public void initView() {
        super.initView();
        closeButton = findViewById(R.id.close);
        questionNumber1 = (ImageView) findViewById(R.id.question_number1);
        questionNumber2 = (ImageView) findViewById(R.id.question_number2);
        userResult1 = (ImageView) findViewById(R.id.user_result1);
        userResult2 = (ImageView) findViewById(R.id.user_result2);
        result1Tens = (ImageView) findViewById(R.id.result1_number1);
        result1Ones = (ImageView) findViewById(R.id.result1_number2);
        result2Tens = (ImageView) findViewById(R.id.result2_number1);
        result2Ones = (ImageView) findViewById(R.id.result2_number2);
        result3Tens = (ImageView) findViewById(R.id.result3_number1);
        result3Ones = (ImageView) findViewById(R.id.result3_number2);
        result4Tens = (ImageView) findViewById(R.id.result4_number1);
        result4Ones = (ImageView) findViewById(R.id.result4_number2);
        result5Tens = (ImageView) findViewById(R.id.result5_number1);
        result5Ones = (ImageView) findViewById(R.id.result5_number2);
        result6Tens = (ImageView) findViewById(R.id.result6_number1);
        result6Ones = (ImageView) findViewById(R.id.result6_number2);
        result1Layout = findViewById(R.id.result1_layout);
        result2Layout = findViewById(R.id.result2_layout);
        result3Layout = findViewById(R.id.result3_layout);
        result4Layout = findViewById(R.id.result4_layout);
        result5Layout = findViewById(R.id.result5_layout);
        result6Layout = findViewById(R.id.result6_layout);
        // Question digits and the player's picked digits get different tints from the same digit
        // images.
        questionNumber1.setColorFilter(0xff85564b);
        questionNumber2.setColorFilter(0xff85564b);
        userResult1.setColorFilter(0xfff75757);
        userResult2.setColorFilter(0xfff75757);
        result1Layout.setOnClickListener(this);
        result2Layout.setOnClickListener(this);
        result3Layout.setOnClickListener(this);
        result4Layout.setOnClickListener(this);
        result5Layout.setOnClickListener(this);
        result6Layout.setOnClickListener(this);
        // Closing counts as giving up and reports RESULT_CANCELED to the caller.
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AiolosAnalytics.get().recordEvent("e837e2fa-177b-41a4-82cf-228b7de9b5de");
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void setScreenRotation() {

    }

    private void startQuiz() {
        prepareRound();
    }

    private void prepareRound() {
        pickQuestion();
        buildChoices();
        showQuestion();
    }

    private void pickQuestion() {
        // If the pool is empty, operands keeps the previous round's pair.
        if (questionPool.size() == 0) {
            return;

        }
        int questionIndex = (int) (Math.random() * questionPool.size());

        int questionValue = questionPool.get(questionIndex);

        // Removing the drawn entry keeps a pair from repeating within this activity.
        questionPool.remove(questionIndex);

        int row = (int) (Math.sqrt(questionValue * 2) + 0.5);
        // col is row minus the distance to the row's last entry. For example, 9 is in row 4, which
        // ends at 10, so col = 4-1 = 3 and the pair is 4×3.
        int col = row - ((row + 1) * row / 2 - questionValue);

        // A coin flip swaps the factors, so the larger one can appear first or second.
        int random = (int) (Math.random() * 2);

        if (random == 0) {

            int temp = row;
            row = col;
            col = temp;
        }
        operands = new int[]{row, col};
        LogUtil.e("VerifyTestActivity", "questionIndex = " + questionValue + ";" + operands[0] + "*" + operands[1]);
    }


    private void buildChoices() {
        if (operands == null || operands.length != 2) {
            return;
        }
        if (choices == null) {
            choices = new int[optionCount];
        }
        // 正确答案
        int currectValue = operands[0] * operands[1];
        // The correct value goes to a uniformly random slot from 0 to 5.
        int currectAnswer = (int) (Math.random() * optionCount);

        // 位移的答案，避免和正确答案重复
        int moveValue = operands[0] + operands[1];
        // Drawing from five values and stepping past the correct slot puts the decoy in a
        // different slot. With the correct slot at 2, a draw of 2 becomes 3, and a draw of 1 stays
        // 1.
        int moveAnswer = (int) (Math.random() * (optionCount - 1));
        if (moveAnswer >= currectAnswer) {
            moveAnswer++;
        }

        // 合法范围内随机数字
        ArrayList<Integer> randomOptions = new ArrayList<Integer>();

        // The ±10 window is clipped to 1..99 so every value fits in two digit tiles. Products
        // range from 9 to 81, so the window holds at least 17 candidates once the product and sum
        // are removed (for 9: 1..19), enough for the four fillers. With both factors at least 3,
        // the sum is always below the product; for 4×3 the tiles include 12 and 7.
        int minRandom = currectValue - 10;
        int maxRandom = currectValue + 10;

        minRandom = minRandom >= 1 ? minRandom : 1;
        maxRandom = maxRandom <= 99 ? maxRandom : 99;

        for (int i = minRandom; i <= maxRandom; i++) {
            if (i != currectValue && i != moveValue) {
                randomOptions.add(i);
            }
        }

        for (int i = 0; i < optionCount; i++) {
            if (currectAnswer == i) {
                choices[i] = currectValue;

            } else if (moveAnswer == i) {
                choices[i] = moveValue;
            } else {
                // Removing each pick keeps the four filler values distinct.
                int index = (int) (Math.random() * randomOptions.size());
                choices[i] = randomOptions.get(index);
                randomOptions.remove(index);
            }
        }
    }

    private void showQuestion() {
        if (operands == null || operands.length != 2) {

            return;
        }
        if (choices == null || choices.length != optionCount) {
            return;
        }
        // Operands range from 3 to 9, so each one indexes a single digit image directly.
        questionNumber1.setImageResource(digitImages[operands[0]]);
        questionNumber2.setImageResource(digitImages[operands[1]]);

        // Each tile shows tens then ones, so values under 10 show a leading zero; for example, 9
        // shows as 0 and 9.
        result1Tens.setImageResource(digitImages[choices[0] / 10]);
        result1Ones.setImageResource(digitImages[choices[0] % 10]);

        result2Tens.setImageResource(digitImages[choices[1] / 10]);
        result2Ones.setImageResource(digitImages[choices[1] % 10]);

        result3Tens.setImageResource(digitImages[choices[2] / 10]);
        result3Ones.setImageResource(digitImages[choices[2] % 10]);

        result4Tens.setImageResource(digitImages[choices[3] / 10]);
        result4Ones.setImageResource(digitImages[choices[3] % 10]);

        result5Tens.setImageResource(digitImages[choices[4] / 10]);
        result5Ones.setImageResource(digitImages[choices[4] % 10]);

        result6Tens.setImageResource(digitImages[choices[5] / 10]);
        result6Ones.setImageResource(digitImages[choices[5] % 10]);

        // This hides the previous round's pick until the player taps again.
        userResult1.setVisibility(View.GONE);
        userResult2.setVisibility(View.GONE);

    }


    /**
     * The chosen value is shown in the same two-digit form as the tiles, then checked.
     */
    private void showUserAnswer(int value) {
        userResult1.setImageResource(digitImages[value / 10]);
        userResult2.setImageResource(digitImages[value % 10]);
        userResult1.setVisibility(View.VISIBLE);
        userResult2.setVisibility(View.VISIBLE);
        checkAnswer(value);
    }

    private void checkAnswer(final int value) {

        // The lock is set before posting, so taps during the 300 ms delay are ignored.
        inputLocked = true;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                attemptCount++;
                // The product is recomputed from operands, which still belong to this round
                // because input stays locked until after the check.
                int currectAnswer = operands[0] * operands[1];
                if (currectAnswer == value) {
                    AiolosAnalytics.get().recordEvent("85ea702c-86e9-4418-95d6-857006125438", "正确");
                    // Result code 1 (Activity.RESULT_FIRST_USER) tells the caller the quiz was
                    // passed.
                    setResult(1);
                    finish();
                } else {
                    AiolosAnalytics.get().recordEvent("85ea702c-86e9-4418-95d6-857006125438", "错误");
                    // The third wrong answer brings attemptCount to 3 and ends cancelled; earlier
                    // misses start a new round with a fresh pair.
                    if (attemptCount >= maxAttempts) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    } else {
                        prepareRound();
                    }
                }
                // Input is unlocked after every outcome, including the ones that finish the
                // activity.
                inputLocked = false;
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        // Each tile layout maps to its slot in choices, and other views are ignored.
        if (!inputLocked) {
            if (v.getId() == R.id.result1_layout) {
                showUserAnswer(choices[0]);
            } else if (v.getId() == R.id.result2_layout) {
                showUserAnswer(choices[1]);
            } else if (v.getId() == R.id.result3_layout) {
                showUserAnswer(choices[2]);
            } else if (v.getId() == R.id.result4_layout) {
                showUserAnswer(choices[3]);
            } else if (v.getId() == R.id.result5_layout) {
                showUserAnswer(choices[4]);
            } else if (v.getId() == R.id.result6_layout) {
                showUserAnswer(choices[5]);
            }

        }
    }
}
