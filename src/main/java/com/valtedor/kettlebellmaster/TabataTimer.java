/*
 * Runs an interval countdown with a preparation phase followed by work and rest phases that
 * alternate over a set number of rounds. Every duration is read from an input field in seconds.
 * Start hides the setup views and calls preTimer, and each phase's onFinish starts the next:
 * prepare, then work, then rest, then work again, until the work phase of the last round ends and
 * the setup views come back. All three phase methods store their CountDownTimer in the same
 * preTimer field, so stop and onDestroy cancel whichever phase is running. current_round is shared
 * by the phases: it is reset on start, raised as each work phase begins and checked as each one
 * ends.
 */
package com.valtedor.kettlebellmaster;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class TabataTimer extends BaseActivity {

    TextView timer;
    TextView status;
    TextView what_round;
    View toolbar;
    EditText tv_prepare;
    EditText tv_work;
    EditText tv_rest;
    EditText tv_rounds;

    FloatingActionButton start_timer;
    FloatingActionButton stop_timer;

    /**
     * Round whose work phase is running or last ran. It is 0 during preparation, raised by
     * workTimer at each work start, and compared with the rounds field when a work phase ends.
     */
    int current_round = 0;
    RelativeLayout rl_play;
    LinearLayout ll_start;
    LinearLayout ll_end;

    CountDownTimer cdTimer;
    AdView mAdView;
    /**
     * Holds the timer of whichever phase is running, not only the preparation one, because all
     * three phase methods assign it.
     */
    CountDownTimer preTimer;

    DatabaseHelper db;
    ArrayList<ExercisesData> exercise;

    @Override
    protected int getLayoutResource() {
        return R.layout.tabata;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_prepare = (EditText) findViewById(R.id.tv_prepare);
        tv_work = (EditText) findViewById(R.id.tv_work);
        tv_rest = (EditText) findViewById(R.id.tv_rest);
        tv_rounds = (EditText) findViewById(R.id.tv_rounds);
        start_timer = (FloatingActionButton) findViewById(R.id.start_timer);
        stop_timer = (FloatingActionButton) findViewById(R.id.stop_timer);
        timer = (TextView) findViewById(R.id.timer);
        status = (TextView) findViewById(R.id.status);
        what_round = (TextView) findViewById(R.id.what_round);
        toolbar = findViewById(R.id.toolbar);

        mAdView = (AdView) findViewById(R.id.AdView);
        // If either purchase is recorded the banner is hidden; otherwise a request is built and
        // loaded, and any exception thrown while loading is ignored.
        if(HomeActivity.bp.isPurchased("ads") || HomeActivity.bp.isPurchased("full_bundle_pack")){
            mAdView.setVisibility(View.GONE);
        }
        else {
            AdRequest adRequest = new AdRequest.Builder().build();
            try {
                mAdView.loadAd(adRequest);
            } catch (Exception e) {}
        }

        // The font is applied to the four inputs and the big countdown only; the status and round
        // labels keep their default typeface.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/minisystem.ttf");
        tv_prepare.setTypeface(custom_font);
        tv_work.setTypeface(custom_font);
        tv_rest.setTypeface(custom_font);
        tv_rounds.setTypeface(custom_font);

        timer.setTypeface(custom_font);

        setTitle("Tabata Timer");

        ll_start = (LinearLayout)findViewById( R.id.ll_start );
        ll_end = (LinearLayout)findViewById( R.id.ll_end );
        rl_play = (RelativeLayout)findViewById( R.id.rl_play );

        start_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field is read as a number, here or when a later phase starts, so an empty
                // one starts nothing.
                if (tv_prepare.length() == 0 || tv_work.length() == 0 || tv_rest.length() == 0 || tv_rounds.length() == 0) {
                    return;
                }

                // These six calls swap the setup views for the countdown view and hide the
                // toolbar; stop and the end of the last round reverse the same six.
                ll_start.setVisibility(View.GONE);
                ll_end.setVisibility(View.GONE);
                start_timer.setVisibility(View.GONE);
                rl_play.setVisibility(View.VISIBLE);
                stop_timer.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);

                // Reset so that a restarted session counts rounds from 1 again.
                current_round = 0;
                // Seconds from the field are turned into milliseconds, e.g. 10 becomes 10000.
                preTimer(Integer.parseInt(tv_prepare.getText().toString())*1000);
            }
        });

        stop_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_start.setVisibility(View.VISIBLE);
                ll_end.setVisibility(View.VISIBLE);
                start_timer.setVisibility(View.VISIBLE);
                rl_play.setVisibility(View.GONE);
                stop_timer.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                // Cancelling the current phase ends the whole chain, because a next phase is
                // started only from the previous phase's onFinish.
                preTimer.cancel();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the session of a screen that is closed.
        if (preTimer != null) {
            preTimer.cancel();
        }
    }

    /**
     * The label reads "0 of N" because no work phase has run yet. When the preparation countdown
     * ends, the first work phase starts with a duration read from the work field at that moment.
     */
    public void preTimer(int time){
        status.setText(getResources().getString(R.string.prepare));
        what_round.setText(current_round + " " + getResources().getString(R.string.of) + " " + tv_rounds.getText().toString());

        preTimer = new CountDownTimer(time, 100) {
            public void onTick(long millisUntilFinished) {
                // Ticks come every 100 ms, and adding 1000 before dividing rounds up. For example,
                // 9500 ms left gives 10500 / 1000 = 10, and 300 ms left gives 1, so the display
                // never reads 0 while time remains.
                timer.setText(String.valueOf((millisUntilFinished + 1000) / 1000));
            }

            public void onFinish() {
                workTimer(Integer.parseInt(tv_work.getText().toString())*1000);
            }
        }.start();
    }

    public void workTimer(int time){
        // The round is raised before the label is set, so the first work phase reads "1 of N".
        current_round++;
        status.setText(getResources().getString(R.string.work));
        what_round.setText(current_round + " " + getResources().getString(R.string.of) + " " + tv_rounds.getText().toString());

        preTimer = new CountDownTimer(time, 100) {
            public void onTick(long millisUntilFinished) {
                timer.setText(String.valueOf((millisUntilFinished + 1000) / 1000));
            }

            public void onFinish() {
                // When the finished round equals the rounds field, the session ends with no rest
                // phase and the setup views are restored. For example, with 8 rounds the eighth
                // work phase ends the session, so only 7 rest phases run.
                if(current_round == Integer.parseInt(tv_rounds.getText().toString())){
                    ll_start.setVisibility(View.VISIBLE);
                    ll_end.setVisibility(View.VISIBLE);
                    start_timer.setVisibility(View.VISIBLE);
                    rl_play.setVisibility(View.GONE);
                    stop_timer.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                }
                else {
                    restTimer(Integer.parseInt(tv_rest.getText().toString())*1000);
                }
            }
        }.start();
    }

    public void restTimer(int time){
        // Neither current_round nor the round label changes here, so the label keeps showing the
        // round whose work phase just ended.
        status.setText(getResources().getString(R.string.rest));

        preTimer = new CountDownTimer(time, 100) {
            public void onTick(long millisUntilFinished) {
                timer.setText(String.valueOf((millisUntilFinished + 1000) / 1000));
            }

            public void onFinish() {
                workTimer(Integer.parseInt(tv_work.getText().toString())*1000);
            }
        }.start();
    }
}
