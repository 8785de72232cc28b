/*
 * Drives the home screen under Robolectric and checks how each setting is shown, stored in the
 * "settings" preferences and handed on to the match screen. Tests tap a value to open its dialog,
 * then type or choose in it and press a button. The main looper is drained so the dialog's
 * handlers run before the views and stored preferences are read. Robolectric gives each test a
 * fresh application, so the preferences start empty unless a test writes them before open.
 */
package com.dorravia.dartscricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * This is the same preferences file and mode the screens use, so a test can preset values and
	 * also read what the screen stored.
	 */
	private final SharedPreferences settings =
			RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
	private HomeActivity home;

	private HomeActivity open() {
		// setup runs the activity from onCreate through onResume, where the settings are read,
		// given defaults and shown.
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		return home;
	}

	private String shown(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private AlertDialog tap(int id) {
		home.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping a value opens a dialog, so the latest one is returned; it is null if none
		// opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void choose(AlertDialog dialog, int row) {
		ListView list = dialog.getListView();
		// The row's view comes from the list's adapter, so the click reaches the dialog's item
		// listener as a real tap would. Position and id are both the row.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	private void rename(int id, String name, int button) {
		AlertDialog dialog = tap(id);
		((EditText) shadowOf(dialog).getView()).setText(name);
		press(dialog, button);
	}

	@Test
	public void opensWithDefaultSettingsAndSendsOneScreenView() {
		open();
		// With nothing stored, names come from the default strings and are written back. That is
		// why pref_player2 holds the default although only player 1's view is read.
		assertEquals(home.getString(R.string.default_p1), shown(R.id.tvPlayer1Value));
		assertEquals(home.getString(R.string.default_p2), settings.getString("pref_player2", ""));
		assertEquals("20 - 15", shown(R.id.tvGameLengthValue));
		assertEquals(home.getString(R.string.both_cleared), shown(R.id.tvLegEndValue));
		// The default leg-end rule is stored as 1 and shown as both_cleared.
		assertEquals(1, settings.getInt("pref_legend", 0));
		CheckBox bull = home.findViewById(R.id.chkIncludeBull);
		assertTrue(bull.isChecked());
		assertEquals(home.getString(R.string.yes), bull.getText().toString());
		// Opening sends exactly one screen view, logged under Tracker.
		assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Home Screen"));
	}

	@Test
	public void renameStoresOnOkAndCancelChangesNothing() {
		open();
		rename(R.id.tvPlayer1Value, "Ann", AlertDialog.BUTTON_POSITIVE);
		// The negative button drops the typed name, so both the view and the preference keep the
		// default.
		rename(R.id.tvPlayer2Value, "Bob", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Ann", shown(R.id.tvPlayer1Value));
		assertEquals("Ann", settings.getString("pref_player1", ""));
		assertEquals(home.getString(R.string.default_p2), shown(R.id.tvPlayer2Value));
		assertEquals(home.getString(R.string.default_p2), settings.getString("pref_player2", ""));
	}

	@Test
	public void emptyNameIsShownEmptyThenFallsBackToTheDefaultOnTheNextOpen() {
		settings.edit().putString("pref_player2", "Bob").commit();
		open();
		assertEquals("Bob", shown(R.id.tvPlayer2Value));
		// An empty name is stored and shown as given; only the next open replaces it with the
		// default and stores that.
		rename(R.id.tvPlayer1Value, "", AlertDialog.BUTTON_POSITIVE);
		assertEquals("", shown(R.id.tvPlayer1Value));
		assertEquals("", settings.getString("pref_player1", null));
		open();
		assertEquals(home.getString(R.string.default_p1), shown(R.id.tvPlayer1Value));
		assertEquals(home.getString(R.string.default_p1), settings.getString("pref_player1", ""));
	}

	@Test
	public void gameLengthConfirmStoresTheChosenRowAndCancelKeepsIt() {
		open();
		AlertDialog dialog = tap(R.id.tvGameLengthValue);
		// Row 0 holds the default 15, and choosing row 5 stores 10.
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		choose(dialog, 5);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(10, settings.getInt("pref_endnumber", 0));
		assertEquals("20 - 10", shown(R.id.tvGameLengthValue));

		dialog = tap(R.id.tvGameLengthValue);
		// Reopening checks the stored row again; a new choice followed by Cancel leaves 10 in
		// place.
		assertEquals(5, dialog.getListView().getCheckedItemPosition());
		choose(dialog, 1);
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(10, settings.getInt("pref_endnumber", 0));
		assertEquals("20 - 10", shown(R.id.tvGameLengthValue));
	}

	@Test
	public void gameLengthOutsideTenToFourteenIsStoredAsFifteen() {
		// 9 is not one of the lengths on offer, so open shows and stores 15 instead.
		settings.edit().putInt("pref_endnumber", 9).commit();
		open();
		assertEquals("20 - 15", shown(R.id.tvGameLengthValue));
		assertEquals(15, settings.getInt("pref_endnumber", 0));
	}

	@Test
	public void legEndConfirmStoresTheLeaderRule() {
		open();
		AlertDialog dialog = tap(R.id.tvLegEndValue);
		// Row 0 is the both-cleared rule; choosing row 1 stores 2, the leader rule.
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		choose(dialog, 1);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, settings.getInt("pref_legend", 0));
		assertEquals(home.getString(R.string.leading_cleared), shown(R.id.tvLegEndValue));
	}

	@Test
	public void includeBullStoresAndLabelsEachChange() {
		open();
		CheckBox bull = home.findViewById(R.id.chkIncludeBull);
		bull.performClick();
		// Each getBoolean default is the opposite of the expected value, so the assertion passes
		// only if the click wrote the preference.
		assertFalse(settings.getBoolean("pref_includebull", true));
		assertEquals(home.getString(R.string.no), bull.getText().toString());
		bull.performClick();
		assertTrue(settings.getBoolean("pref_includebull", false));
		assertEquals(home.getString(R.string.yes), bull.getText().toString());
	}

	@Test
	public void startMatchOpensTheMatchScreenWithTheStoredSettings() {
		// The preset settings reach the match through the shared preferences; the started intent
		// is used only to build the match activity.
		settings.edit().putString("pref_player1", "Ann").putInt("pref_endnumber", 13)
				.putBoolean("pref_includebull", false).commit();
		open();
		home.findViewById(R.id.tvStartMatch).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(CricketActivity.class.getName(), started.getComponent().getClassName());

		CricketActivity match = Robolectric.buildActivity(CricketActivity.class, started).setup().get();
		assertEquals("Ann", ((TextView) match.findViewById(R.id.tvPlayerName1)).getText().toString());
		// End number 13 shows rows down to 13, and with bull off both the bull row and the bull
		// key are hidden.
		assertEquals(View.VISIBLE, match.findViewById(R.id.llScore13).getVisibility());
		assertEquals(View.GONE, match.findViewById(R.id.llScore12).getVisibility());
		assertEquals(View.GONE, match.findViewById(R.id.llScoreBull).getVisibility());
		assertEquals(View.VISIBLE, match.findViewById(R.id.btnScore13).getVisibility());
		assertEquals(View.GONE, match.findViewById(R.id.btnScoreBull).getVisibility());
	}

	@Test
	public void backAsksBeforeStoppingTheApp() {
		open();
		// Back asks first: Cancel keeps the home screen open, and OK finishes it.
		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.stop_app_title), shadowOf(dialog).getTitle().toString());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());

		home.onBackPressed();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}
}
