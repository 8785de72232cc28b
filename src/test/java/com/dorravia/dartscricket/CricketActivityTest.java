/*
 * Drives the match screen under Robolectric with Ann as player 1 and Bob as player 2, and checks
 * marks, points, dart counting, passing the turn, leg ends and the back-press dialog. Each test
 * writes the settings first, then plays by clicking keys and draining the main looper, so toasts
 * and dialogs exist before anything is asserted. The screen is read back through helpers that
 * return text, the mark count shown by a number's indicator, visibility and the latest alert
 * dialog. Ann throws first, and OK passes the turn to the other player.
 */
package com.dorravia.dartscricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CricketActivityTest {
	private CricketActivity match;

	/**
	 * The settings go into the "settings" preferences before the activity is built, because setup
	 * runs onCreate, which reads them. legEnd 1 is the rule that both players must clear every
	 * number; 2 lets a player who is strictly ahead and has cleared them end the leg.
	 */
	private void open(int endNumber, boolean includeBull, int legEnd) {
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
				.putString("pref_player1", "Ann").putString("pref_player2", "Bob")
				.putInt("pref_endnumber", endNumber).putBoolean("pref_includebull", includeBull)
				.putInt("pref_legend", legEnd).commit();
		match = Robolectric.buildActivity(CricketActivity.class).setup().get();
	}

	private void hit(int key, int times) {
		for (int i = 0; i < times; i++) {
			match.findViewById(key).performClick();
		}
		// Clicks post work such as toasts and dialogs to the main looper; idling runs that work so
		// the next assertion sees its result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each key three times, then OK. */
	private void closeTurn(int... keys) {
		for (int key : keys) {
			hit(key, 3);
		}
		hit(R.id.btnOK, 1);
	}

	private String shown(int id) {
		return ((TextView) match.findViewById(id)).getText().toString();
	}

	private int marks(int id) {
		ImageView indicator = match.findViewById(id);
		// No drawable means the number has no marks yet.
		if (indicator.getDrawable() == null) {
			return 0;
		}
		int res = shadowOf(indicator.getDrawable()).getCreatedFromResId();
		// The resource the drawable was made from gives the mark count. Any other image gives -1,
		// so a wrong drawable fails the checks instead of passing as zero.
		return res == R.drawable.indicator1 ? 1 : res == R.drawable.indicator2 ? 2 : res == R.drawable.indicator3 ? 3 : -1;
	}

	private int visibility(int id) {
		return match.findViewById(id).getVisibility();
	}

	private AlertDialog dialog() {
		// Returns null when no dialog has been shown in this test, which the leg-end tests use to
		// prove a leg has not ended yet.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithTheRowsAndKeysInPlay() {
		// With end number 14 and no bull, rows 20 down to 14 show, while 13 and the bull row are
		// hidden. The keypad then uses btnScore15_2 and btnScore14_2 in place of btnScore15, and
		// hides btnScore13 and the bull key.
		open(14, false, 1);
		assertEquals("Ann", shown(R.id.tvPlayerName1));
		assertEquals("Bob", shown(R.id.tvPlayerName2));
		assertEquals("0-0", shown(R.id.tvStanding));
		assertEquals(View.VISIBLE, visibility(R.id.llScore14));
		assertEquals(View.GONE, visibility(R.id.llScore13));
		assertEquals(View.GONE, visibility(R.id.llScoreBull));
		assertEquals(View.VISIBLE, visibility(R.id.btnScore16));
		assertEquals(View.GONE, visibility(R.id.btnScore15));
		assertEquals(View.VISIBLE, visibility(R.id.btnScore15_2));
		assertEquals(View.VISIBLE, visibility(R.id.btnScore14_2));
		assertEquals(View.GONE, visibility(R.id.btnScore13));
		assertEquals(View.GONE, visibility(R.id.btnScoreBull));
		// Opening the screen loads one ad and sends one screen view, each seen as a single log
		// entry under its tag.
		assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
		assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Cricket Activity"));
	}

	@Test
	public void hitsMarkThenScorePointsForTheThrower() {
		open(15, true, 1);
		// The first three hits on 20 close it, and the fourth scores 20 points because Bob has not
		// closed 20. The two hits on 19 only mark it.
		hit(R.id.btnScore20, 4);
		hit(R.id.btnScore19, 2);
		assertEquals(3, marks(R.id.ivInd20P1));
		assertEquals(2, marks(R.id.ivInd19P1));
		assertEquals("20", shown(R.id.tvScore20P1));
		// The turn summary gives a count for each number, ordered from the lowest number up.
		assertEquals("2x19 + 4x20", shown(R.id.tvCurrentScore1));
		assertEquals("20", shown(R.id.tvTotalScore1));
		assertEquals(0, marks(R.id.ivInd20P2));
	}

	@Test
	public void aNewNumberAfterThreeDartsIsRefused() {
		open(15, true, 1);
		// Seven hits on 20 need at least three darts (triple, triple, single). Three hits mark and
		// four score, making 80, and the turn has no dart left for 19.
		hit(R.id.btnScore20, 7);
		hit(R.id.btnScore19, 1);
		assertEquals(match.getString(R.string.score_not_possible), ShadowToast.getTextOfLatestToast());
		assertEquals(0, marks(R.id.ivInd19P1));
		assertEquals("7x20", shown(R.id.tvCurrentScore1));
		assertEquals("80", shown(R.id.tvTotalScore1));
	}

	@Test
	public void dartCountingAllowsThreeDartsAndRefusesMore() {
		open(15, true, 1);
		// Three hits on one number can be a single treble dart, so 20, 19 and 18 use exactly three
		// darts and no refusal toast appears.
		hit(R.id.btnScore20, 3);
		hit(R.id.btnScore19, 1);
		hit(R.id.btnScore18, 1);
		assertNull(ShadowToast.getTextOfLatestToast());
		hit(R.id.btnScore17, 1);
		assertEquals(0, marks(R.id.ivInd17P1));
		// A fourth hit on 20 would need a second dart on it, which makes four darts, so it is
		// refused just as 17 was.
		hit(R.id.btnScore20, 1);
		assertEquals("1x18 + 1x19 + 3x20", shown(R.id.tvCurrentScore1));
		assertEquals(match.getString(R.string.score_not_possible), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearRollsBackTheTurnAndReenablesTheKey() {
		open(15, true, 1);
		// Ann closes 20 and passes, so Bob's three hits close 20 for both players and its key goes
		// off. His four hits on 19 give three marks and 19 points.
		closeTurn(R.id.btnScore20);
		hit(R.id.btnScore20, 3);
		hit(R.id.btnScore19, 4);
		assertFalse(match.findViewById(R.id.btnScore20).isEnabled());
		assertEquals("19", shown(R.id.tvTotalScore2));

		// Clear undoes only the current turn: Bob's marks and points go and the 20 key comes back,
		// while Ann's marks from the earlier turn stay.
		hit(R.id.btnClear, 1);
		assertEquals(match.getString(R.string.score_cleared), ShadowToast.getTextOfLatestToast());
		assertEquals(0, marks(R.id.ivInd20P2));
		assertEquals(0, marks(R.id.ivInd19P2));
		assertEquals("0", shown(R.id.tvScore19P2));
		assertEquals("0", shown(R.id.tvTotalScore2));
		assertEquals("", shown(R.id.tvCurrentScore2));
		assertTrue(match.findViewById(R.id.btnScore20).isEnabled());
		assertEquals(3, marks(R.id.ivInd20P1));
	}

	@Test
	public void okPassesTheThrowAndKeepsTheTurnAsLastScore() {
		open(15, true, 1);
		// OK after a single dart passes the turn; the finished turn moves to the last-score line
		// and the current line hides.
		hit(R.id.btnScore20, 1);
		hit(R.id.btnOK, 1);
		assertEquals("1x20", shown(R.id.tvLastScore1));
		assertEquals(View.VISIBLE, visibility(R.id.tvLastScore1));
		assertEquals(View.GONE, visibility(R.id.tvCurrentScore1));
		// The bull is recorded as 25 in the turn summary.
		hit(R.id.btnScoreBull, 1);
		assertEquals(1, marks(R.id.ivIndBullP2));
		assertEquals("1x25", shown(R.id.tvCurrentScore2));
	}

	@Test
	public void aNumberClosedByBothDisablesItsKeyInGrey() {
		open(15, true, 1);
		closeTurn(R.id.btnScore20);
		hit(R.id.btnScore20, 3);
		TextView key = match.findViewById(R.id.btnScore20);
		assertFalse(key.isEnabled());
		// A key that both players have closed is shown in this grey.
		assertEquals(Color.parseColor("#4a575e"), key.getCurrentTextColor());
		assertTrue(match.findViewById(R.id.btnScore19).isEnabled());
	}

	@Test
	public void noPointsOnANumberTheOpponentHasClosed() {
		open(15, true, 1);
		// Ann's fourth hit scores 20 points, then Bob closes 20, which disables its key.
		hit(R.id.btnScore20, 4);
		hit(R.id.btnOK, 1);
		closeTurn(R.id.btnScore20);
		// addScore is called directly because the disabled key can't be clicked; nothing is added
		// to the total or the summary.
		match.addScore(20);
		assertEquals("20", shown(R.id.tvTotalScore1));
		assertEquals("", shown(R.id.tvCurrentScore1));
	}

	@Test
	public void legEndNamesTheWinnerAndOkStartsANewLegForTheOtherPlayer() {
		// Ann and Bob each close 20, 19 and 18, then Ann closes 17, 16 and 15. Bob closes 17 and
		// 16 and marks 15 twice, and Ann scores 15 on 15. Bob's last mark on 15 clears every
		// number for both players, so the leg ends 15 to 0.
		open(15, false, 1);
		closeTurn(R.id.btnScore20, R.id.btnScore19, R.id.btnScore18);
		closeTurn(R.id.btnScore20, R.id.btnScore19, R.id.btnScore18);
		closeTurn(R.id.btnScore17, R.id.btnScore16_2, R.id.btnScore15_2);
		hit(R.id.btnScore17, 3);
		hit(R.id.btnScore16_2, 3);
		hit(R.id.btnScore15_2, 2);
		hit(R.id.btnOK, 1);
		hit(R.id.btnScore15_2, 1);
		hit(R.id.btnOK, 1);
		// No dialog yet, because Bob still has 15 open and this rule needs both players to clear
		// every number.
		assertNull(dialog());
		hit(R.id.btnScore15_2, 1);

		AlertDialog end = dialog();
		String title = shadowOf(end).getTitle().toString();
		assertTrue(title, title.startsWith(match.getString(R.string.end_leg_player_won, "Ann") + " (15 - 0)"));
		// The leg-end dialog ignores back, so only its button can go on.
		end.onBackPressed();
		assertTrue(end.isShowing());
		press(end, AlertDialog.BUTTON_POSITIVE);
		// OK counts the leg and resets scores, marks, last scores and keys. The new leg starts
		// with Bob, as the mark on P2 shows.
		assertEquals("1-0", shown(R.id.tvStanding));
		assertEquals("0", shown(R.id.tvTotalScore1));
		assertEquals("0", shown(R.id.tvScore15P1));
		assertEquals(0, marks(R.id.ivInd20P1));
		assertEquals("", shown(R.id.tvLastScore1));
		assertTrue(match.findViewById(R.id.btnScore20).isEnabled());
		hit(R.id.btnScore20, 1);
		assertEquals(1, marks(R.id.ivInd20P2));
	}

	@Test
	public void leaderRuleEndsTheLegOnlyForAPlayerStrictlyAhead() {
		// Under rule 2, Ann closes every number at 0-0, which is not strictly ahead, so no dialog
		// appears. Her single hit on 20, still open for Bob, puts her ahead 20-0 and ends the leg.
		open(15, false, 2);
		closeTurn(R.id.btnScore20, R.id.btnScore19, R.id.btnScore18);
		// OK with no darts passes Bob's turn.
		hit(R.id.btnOK, 1);
		closeTurn(R.id.btnScore17, R.id.btnScore16_2, R.id.btnScore15_2);
		assertNull(dialog());
		hit(R.id.btnOK, 1);
		hit(R.id.btnScore20, 1);
		String title = shadowOf(dialog()).getTitle().toString();
		assertTrue(title, title.startsWith(match.getString(R.string.end_leg_player_won, "Ann") + " (20 - 0)"));
	}

	@Test
	public void aDrawGivesBothPlayersALeg() {
		// Both players close every number without scoring, so the leg ends level at 0-0.
		open(15, false, 1);
		closeTurn(R.id.btnScore20, R.id.btnScore19, R.id.btnScore18);
		closeTurn(R.id.btnScore20, R.id.btnScore19, R.id.btnScore18);
		closeTurn(R.id.btnScore17, R.id.btnScore16_2, R.id.btnScore15_2);
		closeTurn(R.id.btnScore17, R.id.btnScore16_2, R.id.btnScore15_2);
		String title = shadowOf(dialog()).getTitle().toString();
		assertTrue(title, title.startsWith(match.getString(R.string.end_leg_draw) + " (0 - 0)"));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// A draw counts as a leg won by each player.
		assertEquals("1-1", shown(R.id.tvStanding));
	}

	@Test
	public void backAsksBeforeStoppingTheGame() {
		open(15, true, 1);
		hit(R.id.btnScore20, 1);
		// Back only asks first: Cancel keeps the match and its marks, and OK finishes the
		// activity.
		match.onBackPressed();
		AlertDialog dialog = dialog();
		assertEquals(match.getString(R.string.stop_game_title), shadowOf(dialog).getTitle().toString());
		assertEquals(match.getString(R.string.stop_game_text), shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(match.isFinishing());
		assertEquals(1, marks(R.id.ivInd20P1));

		match.onBackPressed();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(match.isFinishing());
	}
}
