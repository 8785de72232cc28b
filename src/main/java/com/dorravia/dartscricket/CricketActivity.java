/*
 * Runs a two-player cricket darts scoreboard screen whose rows and keypad depend on saved
 * settings. onCreate reads the "settings" preferences into fields. initControls then binds the
 * board views and hides rows below endNumber and, if needed, the bull row; initNumpad binds the
 * keypad and arranges its buttons; initMatch builds a Match with two Player objects, each holding
 * a PlayerNumber per number in play, plus one MatchNumber per number linked to its header and
 * keypad button. After setup every keypad tap goes to the shared match: number taps through
 * addScore, OK through endTurn and Clear through clearButtonClick.
 */
package com.dorravia.dartscricket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the view references and settings that the setup code hands to Match; it keeps no score of
 * its own, since every scoring action is forwarded to match.
 */
public class CricketActivity extends Activity {

	/**
	 * Created once in initMatch, which runs last in onCreate; all three click listeners
	 * dereference it, so they rely on setup having finished before any tap arrives.
	 */
	private Match match;

	/**
	 * Lowest number in play, read from "pref_endnumber" with default 15. Number n from 14 down to
	 * 10 is on the board only when endNumber <= n, so 15 plays 20 to 15 and 12 plays 20 to 12.
	 * initNumpad only arranges the keypad for values 10 to 15.
	 */
	private int endNumber;
	/**
	 * Read from "pref_legend" with default 1 and handed unchanged to the Match constructor;
	 * nothing else in this class reads it.
	 */
	private int legEnd;
	/**
	 * When true, which is the default, bull is scored as 25 and gets its own board row, player
	 * entries and keypad button; when false all three are hidden or left out.
	 */
	private boolean includeBull;
	/**
	 * Names come from "pref_player1" and "pref_player2", an empty string when unset, and go to the
	 * Player constructors together with each player's name and score views.
	 */
	private String player1name;
	private String player2name;

	// Row 1
	private TextView tvHeader20;
	private TextView tvScore20P1;
	private TextView tvScore20P2;
	private ImageView ivInd20P1;
	private ImageView ivInd20P2;

	// Row 2
	private TextView tvHeader19;
	private TextView tvScore19P1;
	private TextView tvScore19P2;
	private ImageView ivInd19P1;
	private ImageView ivInd19P2;

	// Row 3
	private TextView tvHeader18;
	private TextView tvScore18P1;
	private TextView tvScore18P2;
	private ImageView ivInd18P1;
	private ImageView ivInd18P2;

	// Row 4
	private TextView tvHeader17;
	private TextView tvScore17P1;
	private TextView tvScore17P2;
	private ImageView ivInd17P1;
	private ImageView ivInd17P2;

	// Row 5
	private TextView tvHeader16;
	private TextView tvScore16P1;
	private TextView tvScore16P2;
	private ImageView ivInd16P1;
	private ImageView ivInd16P2;

	// Row 6
	private TextView tvHeader15;
	private TextView tvScore15P1;
	private TextView tvScore15P2;
	private ImageView ivInd15P1;
	private ImageView ivInd15P2;

	// Row 7
	private LinearLayout llScore14;
	private TextView tvHeader14;
	private TextView tvScore14P1;
	private TextView tvScore14P2;
	private ImageView ivInd14P1;
	private ImageView ivInd14P2;

	// Row 8
	private LinearLayout llScore13;
	private TextView tvHeader13;
	private TextView tvScore13P1;
	private TextView tvScore13P2;
	private ImageView ivInd13P1;
	private ImageView ivInd13P2;

	// Row 9
	private LinearLayout llScore12;
	private TextView tvHeader12;
	private TextView tvScore12P1;
	private TextView tvScore12P2;
	private ImageView ivInd12P1;
	private ImageView ivInd12P2;

	// Row 10
	private LinearLayout llScore11;
	private TextView tvHeader11;
	private TextView tvScore11P1;
	private TextView tvScore11P2;
	private ImageView ivInd11P1;
	private ImageView ivInd11P2;

	// Row 11
	private LinearLayout llScore10;
	private TextView tvHeader10;
	private TextView tvScore10P1;
	private TextView tvScore10P2;
	private ImageView ivInd10P1;
	private ImageView ivInd10P2;

	// Row 12
	private LinearLayout llScoreBull;
	private TextView tvHeaderBull;
	private TextView tvScoreBullP1;
	private TextView tvScoreBullP2;
	private ImageView ivIndBullP1;
	private ImageView ivIndBullP2;

	// General
	private TextView tvStanding;
	private TextView tvPlayerName1;
	private TextView tvTotalScore1;
	private TextView tvCurrentScore1;
	private TextView tvLastScore1;
	private TextView btnClear1;

	private TextView tvPlayerName2;
	private TextView tvTotalScore2;
	private TextView tvCurrentScore2;
	private TextView tvLastScore2;
	private TextView btnClear2;

	// Numpad
	private TextView btnOK;
	private TextView btnClear;
	private TextView btnScore20;
	private TextView btnScore19;
	private TextView btnScore18;
	private TextView btnScore17;
	private TextView btnScore16;
	/**
	 * Second position for 16; initNumpad shows either this or btnScore16 depending on settings,
	 * and scoreButtonPressed maps both to 16. The _2 buttons for 15 and 14 follow the same scheme.
	 */
	private TextView btnScore16_2;
	private TextView btnScore15;
	private TextView btnScore15_2;
	private TextView btnScore14;
	private TextView btnScore14_2;
    private TextView btnScore13;
	private TextView btnScore12;
	private TextView btnScore11;
	private TextView btnScore10;
	private TextView btnScoreBull;
	/**
	 * Blank keypad filler; it gets no click listener and is disabled, and initNumpad only toggles
	 * whether it takes up space.
	 */
	private TextView btnScoreNone1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature request is rejected once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cricket);
		// Prevent Screen from going to sleep
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The screen name is set before the view hit is sent, so the hit is reported under
		// "Cricket Activity".
		Tracker t = ((MyApplication) getApplication()).getTracker(
				MyApplication.TrackerName.APP_TRACKER);
		t.setScreenName("Cricket Activity");

		t.send(new HitBuilders.AppViewBuilder().build());

		// Settings are read only here; changes made while the screen is running take effect only
		// when it is created again.
		SharedPreferences sharedPref = this.getSharedPreferences("settings",
				Context.MODE_PRIVATE);

		endNumber = sharedPref.getInt("pref_endnumber", 15);
		includeBull = sharedPref.getBoolean("pref_includebull", true);
		player1name = sharedPref.getString("pref_player1", "");
		player2name = sharedPref.getString("pref_player2", "");
		legEnd = sharedPref.getInt("pref_legend", 1);

		// The order matters: initControls hides rows using endNumber and includeBull, so the
		// preferences must be loaded first. initMatch picks the 16, 15 and 14 keypad buttons by
		// their visibility, which initNumpad must set beforehand. initMatch also needs every view
		// field already bound.
		initControls();
		initNumpad();
		initMatch();


		// Advertising
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// Marks the emulator as a test device, so ads requested there are test ads.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);

	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour, so the screen closes only through the dialog's
		// positive button.
		showCloseScreenDialog();

	}
	
	/**
	 * Only the "yes" button calls finish(). The negative button has a null listener, so it just
	 * dismisses the dialog and the match goes on unchanged.
	 */
	public void showCloseScreenDialog() {
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
	    .setTitle(getString(R.string.stop_game_title))
	    .setMessage(getString(R.string.stop_game_text))
	    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            //Stop the activity
	            finish();    
	        }
	    })
	    .setNegativeButton(getString(R.string.no), null)
	    .show();	
	}

	/**
	 * OK ends the current turn, via okButtonPressed, which calls match.endTurn.
	 */
	private View.OnClickListener okButtonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			okButtonPressed(v);
		}
	};

	/**
	 * Clear goes straight to the match; what it clears is decided there.
	 */
	private View.OnClickListener clearButtonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			match.clearButtonClick();

		}
	};

	/**
	 * One listener is shared by every number button; scoreButtonPressed tells them apart by
	 * comparing the clicked view with each field.
	 */
	private View.OnClickListener scoreButtonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			scoreButtonPressed(v);

		}

	};
	
	/**
	 * Binds the scoreboard views and collapses rows not in play. Rows 20 to 15 are always shown.
	 * For row n from 14 down to 10, the test endNumber > n is the exact opposite of the endNumber
	 * <= n test in initMatch, so a row is hidden precisely when no PlayerNumber is made for it.
	 * With endNumber 12, rows 11 and 10 are hidden while 14, 13 and 12 stay.
	 */
	private void initControls() {
		tvStanding = (TextView) findViewById(R.id.tvStanding);
		tvPlayerName1 = (TextView) findViewById(R.id.tvPlayerName1);
		tvPlayerName2 = (TextView) findViewById(R.id.tvPlayerName2);
		tvTotalScore1 = (TextView) findViewById(R.id.tvTotalScore1);
		tvTotalScore2 = (TextView) findViewById(R.id.tvTotalScore2);
		tvCurrentScore1 = (TextView) findViewById(R.id.tvCurrentScore1);
		tvCurrentScore2 = (TextView) findViewById(R.id.tvCurrentScore2);
		tvLastScore1 = (TextView) findViewById(R.id.tvLastScore1);
		tvLastScore2 = (TextView) findViewById(R.id.tvLastScore2);
		btnClear1 = (Button) findViewById(R.id.btnClear1);
		btnClear2 = (Button) findViewById(R.id.btnClear2);

		// ---Row 1---
		ivInd20P1 = (ImageView) findViewById(R.id.ivInd20P1);
		ivInd20P2 = (ImageView) findViewById(R.id.ivInd20P2);
		tvScore20P1 = (TextView) findViewById(R.id.tvScore20P1);
		tvScore20P2 = (TextView) findViewById(R.id.tvScore20P2);
		// ---Row 2---
		ivInd19P1 = (ImageView) findViewById(R.id.ivInd19P1);
		ivInd19P2 = (ImageView) findViewById(R.id.ivInd19P2);
		tvScore19P1 = (TextView) findViewById(R.id.tvScore19P1);
		tvScore19P2 = (TextView) findViewById(R.id.tvScore19P2);
		// ---Row 3---
		ivInd18P1 = (ImageView) findViewById(R.id.ivInd18P1);
		ivInd18P2 = (ImageView) findViewById(R.id.ivInd18P2);
		tvScore18P1 = (TextView) findViewById(R.id.tvScore18P1);
		tvScore18P2 = (TextView) findViewById(R.id.tvScore18P2);
		// ---Row 4---
		ivInd17P1 = (ImageView) findViewById(R.id.ivInd17P1);
		ivInd17P2 = (ImageView) findViewById(R.id.ivInd17P2);
		tvScore17P1 = (TextView) findViewById(R.id.tvScore17P1);
		tvScore17P2 = (TextView) findViewById(R.id.tvScore17P2);
		// ---Row 5---
		ivInd16P1 = (ImageView) findViewById(R.id.ivInd16P1);
		ivInd16P2 = (ImageView) findViewById(R.id.ivInd16P2);
		tvScore16P1 = (TextView) findViewById(R.id.tvScore16P1);
		tvScore16P2 = (TextView) findViewById(R.id.tvScore16P2);
		// ---Row 6---
		ivInd15P1 = (ImageView) findViewById(R.id.ivInd15P1);
		ivInd15P2 = (ImageView) findViewById(R.id.ivInd15P2);
		tvScore15P1 = (TextView) findViewById(R.id.tvScore15P1);
		tvScore15P2 = (TextView) findViewById(R.id.tvScore15P2);

		// ---Row 7---
		ivInd14P1 = (ImageView) findViewById(R.id.ivInd14P1);
		ivInd14P2 = (ImageView) findViewById(R.id.ivInd14P2);
		tvScore14P1 = (TextView) findViewById(R.id.tvScore14P1);
		tvScore14P2 = (TextView) findViewById(R.id.tvScore14P2);
		// ---Row 8---
		ivInd13P1 = (ImageView) findViewById(R.id.ivInd13P1);
		ivInd13P2 = (ImageView) findViewById(R.id.ivInd13P2);
		tvScore13P1 = (TextView) findViewById(R.id.tvScore13P1);
		tvScore13P2 = (TextView) findViewById(R.id.tvScore13P2);
		// ---Row 9---
		ivInd12P1 = (ImageView) findViewById(R.id.ivInd12P1);
		ivInd12P2 = (ImageView) findViewById(R.id.ivInd12P2);
		tvScore12P1 = (TextView) findViewById(R.id.tvScore12P1);
		tvScore12P2 = (TextView) findViewById(R.id.tvScore12P2);
		// ---Row 10---
		ivInd11P1 = (ImageView) findViewById(R.id.ivInd11P1);
		ivInd11P2 = (ImageView) findViewById(R.id.ivInd11P2);
		tvScore11P1 = (TextView) findViewById(R.id.tvScore11P1);
		tvScore11P2 = (TextView) findViewById(R.id.tvScore11P2);
		// ---Row 11---
		ivInd10P1 = (ImageView) findViewById(R.id.ivInd10P1);
		ivInd10P2 = (ImageView) findViewById(R.id.ivInd10P2);
		tvScore10P1 = (TextView) findViewById(R.id.tvScore10P1);
		tvScore10P2 = (TextView) findViewById(R.id.tvScore10P2);
		// ---Row 12---
		ivIndBullP1 = (ImageView) findViewById(R.id.ivIndBullP1);
		ivIndBullP2 = (ImageView) findViewById(R.id.ivIndBullP2);
		tvScoreBullP1 = (TextView) findViewById(R.id.tvScoreBullP1);
		tvScoreBullP2 = (TextView) findViewById(R.id.tvScoreBullP2);

		// ---Headers---
		tvHeader20 = (TextView) findViewById(R.id.tvHeader20);
		tvHeader19 = (TextView) findViewById(R.id.tvHeader19);
		tvHeader18 = (TextView) findViewById(R.id.tvHeader18);
		tvHeader17 = (TextView) findViewById(R.id.tvHeader17);
		tvHeader16 = (TextView) findViewById(R.id.tvHeader16);
		tvHeader15 = (TextView) findViewById(R.id.tvHeader15);
		tvHeader14 = (TextView) findViewById(R.id.tvHeader14);
		tvHeader13 = (TextView) findViewById(R.id.tvHeader13);
		tvHeader12 = (TextView) findViewById(R.id.tvHeader12);
		tvHeader11 = (TextView) findViewById(R.id.tvHeader11);
		tvHeader10 = (TextView) findViewById(R.id.tvHeader10);
		tvHeaderBull = (TextView) findViewById(R.id.tvHeaderBull);

		// Hide rows which are not required
		if (endNumber > 14) {
			// The llScore layouts are looked up only when their row is hidden, so these fields
			// stay null for rows that remain visible.
			llScore14 =  (LinearLayout) findViewById(R.id.llScore14);
            llScore14.setVisibility(View.GONE);
		}
		if (endNumber > 13) {
			llScore13 =  (LinearLayout) findViewById(R.id.llScore13);
            llScore13.setVisibility(View.GONE);
		}
		if (endNumber > 12) {
			llScore12 =  (LinearLayout) findViewById(R.id.llScore12);
            llScore12.setVisibility(View.GONE);
		}
		if (endNumber > 11) {
			llScore11 =  (LinearLayout) findViewById(R.id.llScore11);
            llScore11.setVisibility(View.GONE);
		}
		if (endNumber > 10) {
			llScore10 =  (LinearLayout) findViewById(R.id.llScore10);
            llScore10.setVisibility(View.GONE);
		}
		// The bull row follows the same includeBull test as the bull entries added in initMatch.
		if (!includeBull) {
			llScoreBull =  (LinearLayout) findViewById(R.id.llScoreBull);
            llScoreBull.setVisibility(View.GONE);
		}
	}

	/**
	 * Wires the scoring objects to the views bound earlier. Each Player gets one PlayerNumber per
	 * number in play, keyed by that number and created with two zero values, its indicator image
	 * and its score text. Each MatchNumber pairs a number with its header and whichever keypad
	 * button shows it. Bull is keyed as 25 throughout, matching the addScore(25) sent by the bull
	 * button.
	 */
	private void initMatch() {
		// tvStanding is handed to the match together with legEnd, which passes straight through.
		match = new Match(this, tvStanding, legEnd);

		// Both players are built the same way, each with its own four general views; only the row
		// views differ between the two blocks below.
		Player player1 = new Player(this, player1name, tvPlayerName1,
				tvTotalScore1, tvCurrentScore1, tvLastScore1);
		Player player2 = new Player(this, player2name, tvPlayerName2,
				tvTotalScore2, tvCurrentScore2, tvLastScore2);

		// ---Row 1---

		player1.addNumber(
				20,
				new PlayerNumber(20, 0,
						0, ivInd20P1, tvScore20P1));
		// ---Row 2---

		player1.addNumber(
				19,
				new PlayerNumber(19, 0,
						0, ivInd19P1, tvScore19P1));

		// ---Row 3---

		player1.addNumber(
				18,
				new PlayerNumber(18, 0,
						0, ivInd18P1, tvScore18P1));

		// ---Row 4---

		player1.addNumber(
				17,
				new PlayerNumber(17, 0,
						0, ivInd17P1, tvScore17P1));

		// ---Row 5---

		player1.addNumber(
				16,
				new PlayerNumber(16, 0,
						0, ivInd16P1, tvScore16P1));

		// ---Row 6---

		player1.addNumber(
				15,
				new PlayerNumber(15, 0,
						0, ivInd15P1, tvScore15P1));
		// Same thresholds as initControls: with endNumber 13, numbers 14 and 13 are added and 12,
		// 11 and 10 are skipped.
		if (endNumber <= 14) {
			// ---Row 7---

			player1.addNumber(
					14,
					new PlayerNumber(14, 0,
							0, ivInd14P1, tvScore14P1));
		}
		if (endNumber <= 13) {
			// ---Row 8---
			player1.addNumber(
					13,
					new PlayerNumber(13, 0,
							0, ivInd13P1, tvScore13P1));
		}
		if (endNumber <= 12) {
			// ---Row 9---
			player1.addNumber(
					12,
					new PlayerNumber(12, 0,
							0, ivInd12P1, tvScore12P1));
		}
		if (endNumber <= 11) {
			// ---Row 10---
			player1.addNumber(
					11,
					new PlayerNumber(11, 0,
							0, ivInd11P1, tvScore11P1));
		}
		if (endNumber <= 10) {
			// ---Row 11---
			player1.addNumber(
					10,
					new PlayerNumber(10, 0,
							0, ivInd10P1, tvScore10P1));
		}
		// 25 is both the key and the number used for bull, here and on the keypad.
		if (includeBull) {
			player1.addNumber(
					25,
					new PlayerNumber(25, 0,
							0, ivIndBullP1, tvScoreBullP1));
		}

		// ---Row 1---

		player2.addNumber(
				20,
				new PlayerNumber(20, 0,
						0, ivInd20P2, tvScore20P2));
		// ---Row 2---
		player2.addNumber(
				19,
				new PlayerNumber(19, 0,
						0, ivInd19P2, tvScore19P2));

		// ---Row 3---
		player2.addNumber(
				18,
				new PlayerNumber(18, 0,
						0, ivInd18P2, tvScore18P2));

		// ---Row 4---
		player2.addNumber(
				17,
				new PlayerNumber(17, 0,
						0, ivInd17P2, tvScore17P2));
		// ---Row 5---
		player2.addNumber(
				16,
				new PlayerNumber(16, 0,
						0, ivInd16P2, tvScore16P2));
		// ---Row 6---

		player2.addNumber(
				15,
				new PlayerNumber(15, 0,
						0, ivInd15P2, tvScore15P2));
		if (endNumber <= 14) {
			// ---Row 7---
			player2.addNumber(
					14,
					new PlayerNumber(14, 0,
							0, ivInd14P2, tvScore14P2));

		}
		if (endNumber <= 13) {
			// ---Row 8---
			player2.addNumber(
					13,
					new PlayerNumber(13, 0,
							0, ivInd13P2, tvScore13P2));

		}
		if (endNumber <= 12) {
			// ---Row 9---
			player2.addNumber(
					12,
					new PlayerNumber(12, 0,
							0, ivInd12P2, tvScore12P2));

		}
		if (endNumber <= 11) {
			// ---Row 10---
			player2.addNumber(
					11,
					new PlayerNumber(11, 0,
							0, ivInd11P2, tvScore11P2));

		}
		if (endNumber <= 10) {
			// ---Row 11---
			player2.addNumber(
					10,
					new PlayerNumber(10, 0,
							0, ivInd10P2, tvScore10P2));

		}
		if (includeBull) {
			player2.addNumber(
					25,
					new PlayerNumber(25, 0,
							0, ivIndBullP2, tvScoreBullP2));
		}

		match.addPlayer(player1);
		match.addPlayer(player2);

		// 20 to 17 are always in play, each with a single keypad button.
		match.addNumber(
                20,
                new MatchNumber(20, tvHeader20, btnScore20, false));
		match.addNumber(
                19,
                new MatchNumber(19, tvHeader19, btnScore19, false));
		match.addNumber(
                18,
                new MatchNumber(18, tvHeader18, btnScore18, false));
		match.addNumber(
                17,
                new MatchNumber(17, tvHeader17, btnScore17, false));
		// For 16, 15 and 14 the keypad has two buttons in different positions. The MatchNumber is
		// tied to the main button if it is visible, otherwise to the _2 one. With bull and
		// endNumber 15, btnScore15 is GONE, so 15 is tied to btnScore15_2.
		if (btnScore16.getVisibility() == View.VISIBLE) {
			match.addNumber(
                    16,
                    new MatchNumber(16, tvHeader16, btnScore16, false));
		} else {
			match.addNumber(
                    16,
                    new MatchNumber(16, tvHeader16, btnScore16_2, false));
		}
		if (btnScore15.getVisibility() == View.VISIBLE) {
			match.addNumber(
					15,
					new MatchNumber(15, tvHeader15, btnScore15, false));
		} else {
			match.addNumber(
					15,
					new MatchNumber(15, tvHeader15, btnScore15_2, false));
		}
		if (btnScore14.getVisibility() == View.VISIBLE) {
			match.addNumber(
					14,
					new MatchNumber(14, tvHeader14, btnScore14, false));
		} else {
			match.addNumber(
					14,
					new MatchNumber(14, tvHeader14, btnScore14_2, false));
		}
		// 13 to 10 have one button each and follow the same endNumber <= n rule as the player
		// rows.
		if (endNumber <= 13)
			match.addNumber(
					13,
					new MatchNumber(13, tvHeader13, btnScore13, false));
		if (endNumber <= 12)
			match.addNumber(
					12,
					new MatchNumber(12, tvHeader12, btnScore12, false));
		if (endNumber <= 11)
			match.addNumber(
					11,
					new MatchNumber(11, tvHeader11, btnScore11, false));
		if (endNumber <= 10)
			match.addNumber(
					10,
					new MatchNumber(10, tvHeader10, btnScore10, false));
		if (includeBull)
			match.addNumber(
					25,
					new MatchNumber(25, tvHeaderBull, btnScoreBull, false));
	}

	/**
	 * Binds the keypad and arranges it for the chosen settings. Each branch puts 16, 15 and 14 in
	 * either the main or the _2 slot, shows the lower buttons in play and toggles btnScoreNone1.
	 * In every branch the filler is visible exactly when the buttons set VISIBLE here, bull
	 * included, are odd in number. With bull and endNumber 13 those are 16, 15, 14_2, 13 and Bull,
	 * five, so the filler shows; at 12 the added 12 makes six and it hides. For an endNumber
	 * outside 10 to 15 no branch runs and the layout's own visibility remains.
	 */
	private void initNumpad() {

		btnOK = (TextView) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(okButtonOnClickListener);
		btnClear = (TextView) findViewById(R.id.btnClear);
		btnClear.setOnClickListener(clearButtonOnClickListener);
		btnScore20 = (TextView) findViewById(R.id.btnScore20);
		btnScore20.setOnClickListener(scoreButtonOnClickListener);
		btnScore19 = (TextView) findViewById(R.id.btnScore19);
		btnScore19.setOnClickListener(scoreButtonOnClickListener);
		btnScore18 = (TextView) findViewById(R.id.btnScore18);
		btnScore18.setOnClickListener(scoreButtonOnClickListener);
		btnScore17 = (TextView) findViewById(R.id.btnScore17);
		btnScore17.setOnClickListener(scoreButtonOnClickListener);
		btnScore16 = (TextView) findViewById(R.id.btnScore16);
		btnScore16.setOnClickListener(scoreButtonOnClickListener);
		btnScore16_2 = (TextView) findViewById(R.id.btnScore16_2);
		btnScore16_2.setOnClickListener(scoreButtonOnClickListener);
		btnScore15 = (TextView) findViewById(R.id.btnScore15);
		btnScore15.setOnClickListener(scoreButtonOnClickListener);
		btnScore15_2 = (TextView) findViewById(R.id.btnScore15_2);
		btnScore15_2.setOnClickListener(scoreButtonOnClickListener);
		btnScore14 = (TextView) findViewById(R.id.btnScore14);
		btnScore14.setOnClickListener(scoreButtonOnClickListener);
		btnScore14_2 = (TextView) findViewById(R.id.btnScore14_2);
		btnScore14_2.setOnClickListener(scoreButtonOnClickListener);
		btnScore13 = (TextView) findViewById(R.id.btnScore13);
		btnScore13.setOnClickListener(scoreButtonOnClickListener);
		btnScore12 = (TextView) findViewById(R.id.btnScore12);
		btnScore12.setOnClickListener(scoreButtonOnClickListener);
		btnScore11 = (TextView) findViewById(R.id.btnScore11);
		btnScore11.setOnClickListener(scoreButtonOnClickListener);
		btnScore10 = (TextView) findViewById(R.id.btnScore10);
		btnScore10.setOnClickListener(scoreButtonOnClickListener);
		btnScoreBull = (TextView) findViewById(R.id.btnScoreBull);
		btnScoreBull.setOnClickListener(scoreButtonOnClickListener);
		// With no listener attached and the view disabled, a tap on the filler never reaches
		// scoreButtonPressed.
		btnScoreNone1 = (TextView) findViewById(R.id.btnScoreNone1);
		btnScoreNone1.setEnabled(false);


		// Set the buttons depending on preference
		if (includeBull) {
			// With bull, endNumber 15 shows 16 in its main slot and 15 in its _2 slot and hides 14
			// and 13. As endNumber drops, 15 moves to its main slot at 13 and 14 moves to its main
			// slot at 11.
			if (endNumber == 15) {
				btnScore16.setVisibility(View.VISIBLE);
				btnScore16_2.setVisibility(View.GONE);

				btnScore15.setVisibility(View.GONE);
				btnScore15_2.setVisibility(View.VISIBLE);

				btnScore14.setVisibility(View.GONE);
				btnScore14_2.setVisibility(View.GONE);
				
				btnScore13.setVisibility(View.GONE);
				
				
				btnScoreNone1.setVisibility(View.VISIBLE);

				btnScoreBull.setVisibility(View.VISIBLE);
			} 
			else if (endNumber == 14) {
				btnScore16.setVisibility(View.VISIBLE);
				btnScore16_2.setVisibility(View.GONE);

				btnScore15.setVisibility(View.GONE);
				btnScore15_2.setVisibility(View.VISIBLE);

				btnScore14.setVisibility(View.GONE);
				btnScore14_2.setVisibility(View.VISIBLE);
				
				btnScore13.setVisibility(View.GONE);
				
				btnScoreNone1.setVisibility(View.GONE);

				btnScoreBull.setVisibility(View.VISIBLE);
			} 
			else if (endNumber == 13) {
				btnScore16.setVisibility(View.VISIBLE);
				btnScore16_2.setVisibility(View.GONE);

				btnScore15.setVisibility(View.VISIBLE);
				btnScore15_2.setVisibility(View.GONE);

				btnScore14.setVisibility(View.GONE);
				btnScore14_2.setVisibility(View.VISIBLE);
				
				btnScore13.setVisibility(View.VISIBLE);
				
				btnScoreNone1.setVisibility(View.VISIBLE);

				btnScoreBull.setVisibility(View.VISIBLE);
			} 
			else if (endNumber == 12) {
				btnScore16.setVisibility(View.VISIBLE);
				btnScore16_2.setVisibility(View.GONE);

				btnScore15.setVisibility(View.VISIBLE);
				btnScore15_2.setVisibility(View.GONE);

				btnScore14.setVisibility(View.GONE);
				btnScore14_2.setVisibility(View.VISIBLE);
				
				btnScore13.setVisibility(View.VISIBLE);
				
				btnScore12.setVisibility(View.VISIBLE);
				
				btnScoreNone1.setVisibility(View.GONE);

				btnScoreBull.setVisibility(View.VISIBLE);
			} 
			else if (endNumber == 11) {
				btnScore16.setVisibility(View.VISIBLE);
				btnScore16_2.setVisibility(View.GONE);

				btnScore15.setVisibility(View.VISIBLE);
				btnScore15_2.setVisibility(View.GONE);

				btnScore14.setVisibility(View.VISIBLE);
				btnScore14_2.setVisibility(View.GONE);
				
				btnScore13.setVisibility(View.VISIBLE);
				
				btnScore12.setVisibility(View.VISIBLE);
				
				btnScore11.setVisibility(View.VISIBLE);
				
				btnScoreNone1.setVisibility(View.VISIBLE);

				btnScoreBull.setVisibility(View.VISIBLE);
			} 
			else if (endNumber == 10) {
				btnScore16.setVisibility(View.VISIBLE);
				btnScore16_2.setVisibility(View.GONE);

				btnScore15.setVisibility(View.VISIBLE);
				btnScore15_2.setVisibility(View.GONE);

				btnScore14.setVisibility(View.VISIBLE);
				btnScore14_2.setVisibility(View.GONE);
				
				btnScore13.setVisibility(View.VISIBLE);
                
                btnScore12.setVisibility(View.VISIBLE);
                
                btnScore11.setVisibility(View.VISIBLE);
                
                btnScore10.setVisibility(View.VISIBLE);
                
                btnScoreNone1.setVisibility(View.GONE);

                btnScoreBull.setVisibility(View.VISIBLE);
			}

		} else {
			// Without bull, endNumber 15 puts even 16 in its _2 slot, and 15 and 14 return to
			// their main slots later than in the bull branch: 15 at endNumber 12 and 14 only at
			// 10.
			if (endNumber == 15) {
				btnScore16.setVisibility(View.GONE);
				btnScore16_2.setVisibility(View.VISIBLE);

				btnScore15.setVisibility(View.GONE);
				btnScore15_2.setVisibility(View.VISIBLE);

				btnScore14.setVisibility(View.GONE);
				btnScore14_2.setVisibility(View.GONE);
				
				btnScore13.setVisibility(View.GONE);
				
				btnScoreNone1.setVisibility(View.GONE);

				btnScoreBull.setVisibility(View.GONE);

			} else if (endNumber == 14) {
				btnScore16.setVisibility(View.VISIBLE);
				btnScore16_2.setVisibility(View.GONE);

				btnScore15.setVisibility(View.GONE);
				btnScore15_2.setVisibility(View.VISIBLE);

				btnScore14.setVisibility(View.GONE);
				btnScore14_2.setVisibility(View.VISIBLE);
				
				btnScore13.setVisibility(View.GONE);
				
				btnScoreNone1.setVisibility(View.VISIBLE);

				btnScoreBull.setVisibility(View.GONE);
			} 
			else if (endNumber == 13) {
				btnScore16.setVisibility(View.VISIBLE);
				btnScore16_2.setVisibility(View.GONE);

				btnScore15.setVisibility(View.GONE);
				btnScore15_2.setVisibility(View.VISIBLE);

				btnScore14.setVisibility(View.GONE);
				btnScore14_2.setVisibility(View.VISIBLE);
				
				btnScore13.setVisibility(View.VISIBLE);
				
				btnScoreNone1.setVisibility(View.GONE);

				btnScoreBull.setVisibility(View.GONE);
			} 
			else if (endNumber == 12) {
				btnScore16.setVisibility(View.VISIBLE);
				btnScore16_2.setVisibility(View.GONE);

				btnScore15.setVisibility(View.VISIBLE);
				btnScore15_2.setVisibility(View.GONE);

				btnScore14.setVisibility(View.GONE);
				btnScore14_2.setVisibility(View.VISIBLE);
				
				btnScore13.setVisibility(View.VISIBLE);
				
				btnScore12.setVisibility(View.VISIBLE);
				
				btnScoreNone1.setVisibility(View.VISIBLE);

				btnScoreBull.setVisibility(View.GONE);
			} 
			else if (endNumber == 11) {
				btnScore16.setVisibility(View.VISIBLE);
				btnScore16_2.setVisibility(View.GONE);

				btnScore15.setVisibility(View.VISIBLE);
				btnScore15_2.setVisibility(View.GONE);

				btnScore14.setVisibility(View.GONE);
				btnScore14_2.setVisibility(View.VISIBLE);
				
				btnScore13.setVisibility(View.VISIBLE);
				
				btnScore12.setVisibility(View.VISIBLE);
				
				btnScore11.setVisibility(View.VISIBLE);
				
				btnScoreNone1.setVisibility(View.GONE);

				btnScoreBull.setVisibility(View.GONE);
			} 
			else if (endNumber == 10) {
				btnScore16.setVisibility(View.VISIBLE);
				btnScore16_2.setVisibility(View.GONE);

				btnScore15.setVisibility(View.VISIBLE);
				btnScore15_2.setVisibility(View.GONE);

				btnScore14.setVisibility(View.VISIBLE);
				btnScore14_2.setVisibility(View.GONE);
				
				btnScore13.setVisibility(View.VISIBLE);
                
                btnScore12.setVisibility(View.VISIBLE);
                
                btnScore11.setVisibility(View.VISIBLE);
				
				btnScore10.setVisibility(View.VISIBLE);
                
                btnScoreNone1.setVisibility(View.VISIBLE);

                btnScoreBull.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The view argument is unused; the turn ends on the match whichever view triggered it.
	 */
	public void okButtonPressed(View view) {
		match.endTurn();
	}

	/**
	 * Compares by identity against the fields set in initNumpad. Both buttons for 16, 15 and 14
	 * give the same number, and bull gives 25. A view matching none of them, such as the filler,
	 * adds nothing.
	 */
	public void scoreButtonPressed(View view) {
		if (view == btnScore20)
			addScore(20);
		else if (view == btnScore19)
			addScore(19);
		else if (view == btnScore18)
			addScore(18);
		else if (view == btnScore17)
			addScore(17);
		else if (view == btnScore16)
			addScore(16);
		else if (view == btnScore16_2)
			addScore(16);
		else if (view == btnScore15)
			addScore(15);
		else if (view == btnScore15_2)
			addScore(15);
		else if (view == btnScore14)
			addScore(14);
		else if (view == btnScore14_2)
			addScore(14);
		else if (view == btnScore13)
			addScore(13);
		else if (view == btnScore12)
			addScore(12);
		else if (view == btnScore11)
			addScore(11);
		else if (view == btnScore10)
			addScore(10);
		else if (view == btnScoreBull)
			addScore(25);
	}

	/**
	 * Passes the number straight to the match without checking it here; scoreButtonPressed only
	 * ever sends 10 to 20 or 25.
	 */
	public void addScore(int newNumber) {
		match.addScore(newNumber);
	}
}
