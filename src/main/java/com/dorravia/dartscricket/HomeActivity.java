/*
 * Shows the match settings screen and opens the match screen from it. onCreate looks up the views
 * in initControls, then each update method reads one setting from the "settings" preferences,
 * fills in a default where needed, shows it and writes it back. Tapping a value opens a dialog
 * whose confirm handler stores the choice and calls the same update method, so the label is
 * redrawn from what was stored. The start control opens CricketActivity, and back asks for
 * confirmation before closing.
 */
package com.dorravia.dartscricket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorravia.dartscricket.MyApplication.TrackerName;

public class HomeActivity extends Activity {
	TextView tvStartMatch;
 	TextView tvPlayer1Value, tvPlayer2Value, tvGameLengthValue, tvLegEndValue;
 	CheckBox chkIncludeBull;
 	String playerName = "";
 	/**
 	 * Copies of the stored game length and leg-end setting, set by updateGameLength and
 	 * updateLegEnd, so the dialogs can preselect the current choice without reading preferences
 	 * again.
 	 */
 	private int homeEndNumber, homeLegEnd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The cast requires the application object to be MyApplication; the tracker then records
		// one view of this screen each time the activity is created.
		Tracker t = ((MyApplication) HomeActivity.this.getApplication()).getTracker(
				TrackerName.APP_TRACKER);
		t.setScreenName("Home Screen");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		// initControls must run first, because the update methods below write to the views it
		// looks up and would hit null fields otherwise.
		initControls();
		updatePlayerNames();
		updateGameLength();
		updateLegEnd();
		// setChecked inside updateIncludeBull also fires the listener registered in initControls
		// when the box's state changes, so includeBullClick then stores the same value once more.
		updateIncludeBull();
	}
	
	private void initControls() {
		tvStartMatch = (TextView) findViewById(R.id.tvStartMatch);
		tvStartMatch.setOnClickListener(new View.OnClickListener() {  
			 public void onClick(View view) {
				 startActivity(new Intent(getApplicationContext(), CricketActivity.class));
			 }
		});
		
		tvPlayer1Value = (TextView) findViewById(R.id.tvPlayer1Value);
		tvPlayer2Value = (TextView) findViewById(R.id.tvPlayer2Value);
		tvPlayer1Value.setOnClickListener(new View.OnClickListener() {  
			 public void onClick(View view) {
				 changeName(1);
			 }
		});
		tvPlayer2Value.setOnClickListener(new View.OnClickListener() {  
			 public void onClick(View view) {
				 changeName(2);
			 }
		});
		
		tvGameLengthValue = (TextView) findViewById(R.id.tvGameLengthValue);
		tvGameLengthValue.setOnClickListener(new View.OnClickListener() {  
			 public void onClick(View view) {
				 showGameLengthPopup();
			 }
		});
		
		tvLegEndValue = (TextView) findViewById(R.id.tvLegEndValue);
		tvLegEndValue.setOnClickListener(new View.OnClickListener() {  
			 public void onClick(View view) {
				 endLegPopup();
			 }
		});
		
		chkIncludeBull = (CheckBox) findViewById(R.id.chkIncludeBull);
		// Each toggle is stored right away, with no confirm step as in the dialogs.
		chkIncludeBull.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				includeBullClick(isChecked);
			}
		});
		
	}
	
	private void showGameLengthPopup() {
		// The list index is 15 minus the end number: a stored 12 gives index 3, the "20 - 12" row.
		// Any value outside 10–14, including 15, keeps index 0.
		int checkedItem = 0; //0 = 15
		final CharSequence[] arrowArray = 
                new CharSequence[] {"20 - 15", "20 - 14", "20 - 13", "20 - 12", "20 - 11", "20 - 10"};
		
		if (homeEndNumber == 14) {
			checkedItem = 1;
		} else if (homeEndNumber == 13) {
			checkedItem = 2;
		} else if (homeEndNumber == 12) {
			checkedItem = 3;
		} else if (homeEndNumber == 11) {
			checkedItem = 4;
		} else if (homeEndNumber == 10) {
			checkedItem = 5;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
	          .setTitle(R.string.gamelengthdialog)
	          .setSingleChoiceItems( arrowArray, checkedItem, new DialogInterface.OnClickListener() {      
	             // Taps only move the radio selection; the choice is read from the list view when
	             // confirm is pressed, so cancel leaves the stored setting untouched.
	             @Override
	             public void onClick(DialogInterface dialog, int which) {
	            
	             }
	          })
	          .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                	AlertDialog alertDialog = (AlertDialog) dialog;
	                	int selectedPosition = alertDialog.getListView().getCheckedItemPosition();
	                	// Positions 0–5 map back to 15–10; any other position, such as -1 when no
	                	// row is checked, keeps the default 15.
	                	int endNumber = 15;
	                	if (selectedPosition == 0)
	                		endNumber = 15;
	                	if (selectedPosition == 1)
	                		endNumber = 14;
	                	if (selectedPosition == 2)
	                		endNumber = 13;
	                	if (selectedPosition == 3)
	                		endNumber = 12;
	                	if (selectedPosition == 4)
	                		endNumber = 11;
	                	if (selectedPosition == 5)
	                		endNumber = 10;
	                	
	                	// Every method here reads and writes the same private
	                	// "settings" file.
	                	SharedPreferences sharedPref = HomeActivity.this.getSharedPreferences("settings", MODE_PRIVATE);
	            		SharedPreferences.Editor editor = sharedPref.edit();
	                	
	                	editor.putInt("pref_endnumber", endNumber);
	            		// commit writes synchronously before updateGameLength re-reads the stored
	            		// value to redraw the label and refresh homeEndNumber.
	            		editor.commit();
	            		
	            		updateGameLength();
	                }
	            }
	          )   
	          .setNegativeButton(R.string.cancel, null);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private void endLegPopup() {
		// A stored 2 (leading player cleared) selects the second row; every other value, 1
		// included, selects the first.
		int checkedItem = 0; //0 = both end leg
		final CharSequence[] arrowArray = 
                new CharSequence[] {getString(R.string.both_cleared), getString(R.string.leading_cleared)};
		
		if (homeLegEnd == 2) {
			checkedItem = 1;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
	          .setTitle(R.string.leg_ends_when)
	          .setSingleChoiceItems( arrowArray, checkedItem, new DialogInterface.OnClickListener() {      
	             @Override
	             public void onClick(DialogInterface dialog, int which) {
	            
	             }
	          })
	          .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                	AlertDialog alertDialog = (AlertDialog) dialog;
	                	int selectedPosition = alertDialog.getListView().getCheckedItemPosition();
	                	// Position 0 stores 1 and position 1 stores 2; any other position keeps 1.
	                	int legEnd = 1;
	                	if (selectedPosition == 0)
	                		legEnd = 1;
	                	if (selectedPosition == 1)
	                		legEnd = 2;
	                	
	                	SharedPreferences sharedPref = HomeActivity.this.getSharedPreferences("settings", MODE_PRIVATE);
	            		SharedPreferences.Editor editor = sharedPref.edit();
	                	
	                	editor.putInt("pref_legend", legEnd);
	            		editor.commit();
	            		
	            		// Re-reads the stored value so the label and homeLegEnd match the new
	            		// choice.
	            		updateLegEnd();
	                }
	            }
	          )   
	          .setNegativeButton(R.string.cancel, null);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * player is 1 or 2 and decides which label and preference key the typed name goes to.
	 */
	private void changeName(final int player) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.enter_player_name);

		// Set up the input
		final EditText input = new EditText(this);
		// Specify the type of input expected
		
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setView(input);

		// Set up the buttons
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The text is taken as typed; an empty name is stored as empty and only replaced
				// by the default the next time updatePlayerNames runs.
				playerName = input.getText().toString();
				updatePlayerName(player, playerName);
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.show();

	}
	
	private void updatePlayerName(int player, String playerName) {
		SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();

		// A player number other than 1 or 2 changes nothing, and the commit below then writes an
		// empty edit.
		if (player == 1) {
			tvPlayer1Value.setText(playerName);
			editor.putString("pref_player1", playerName);
		} else if (player == 2) {
			tvPlayer2Value.setText(playerName);
			editor.putString("pref_player2", playerName);
		}

		editor.commit();
	}
	
	private void updatePlayerNames() {
		SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		
		// A missing key and a stored empty string both read as empty here.
		String player1name = sharedPref.getString("pref_player1","");
		String player2name = sharedPref.getString("pref_player2","");
		
		// An empty name is replaced by the default resource text and written back, so the stored
		// name matches the label.
		if (TextUtils.isEmpty(player1name)) {
			player1name = getString(R.string.default_p1);
			editor.putString("pref_player1", player1name);
		}
		
		if (TextUtils.isEmpty(player2name)) {
			player2name = getString(R.string.default_p2);
			editor.putString("pref_player2", player2name);
		}
		
		tvPlayer1Value.setText(player1name);
		tvPlayer2Value.setText(player2name);
		editor.commit();
	}
	
	private void updateGameLength() {
		SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
		int endNumber = sharedPref.getInt("pref_endnumber",15);
		
		//Set homeEndNumber because it is used in popup
		homeEndNumber = endNumber;
		
		// Only 10–14 are kept; any other stored value, such as 9 or 20, is shown and stored as 15.
		// homeEndNumber keeps the raw value, which the popup also maps to its first row.
		if (endNumber == 10) {
			tvGameLengthValue.setText("20 - 10");
		} else if (endNumber == 11) {
			tvGameLengthValue.setText("20 - 11");
		} else if (endNumber == 12) {
			tvGameLengthValue.setText("20 - 12");
		} else if (endNumber == 13) {
			tvGameLengthValue.setText("20 - 13");
		} else if (endNumber == 14) {
			tvGameLengthValue.setText("20 - 14");
		} else {
			endNumber = 15;
			tvGameLengthValue.setText("20 - 15");
		}
		
		SharedPreferences.Editor editor = sharedPref.edit();
		// Writing back stores the default 15 on first run and replaces an out-of-range value.
		editor.putInt("pref_endnumber", endNumber);
		editor.commit();
	}
	
	private void updateLegEnd() {
		SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
		int legEnd = sharedPref.getInt("pref_legend",1); //1 = both cleared
		
		//Set homeLegEnd because it is used in popup
		homeLegEnd = legEnd;
		
		// Only 1 and 2 set the label; any other value leaves the label as it was and is written
		// back unchanged.
		if (legEnd == 1) {
			tvLegEndValue.setText(getString(R.string.both_cleared));
		} else if (legEnd == 2) {
			tvLegEndValue.setText(getString(R.string.leading_cleared));
		}
		
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("pref_legend", legEnd);
		editor.commit();
		
	}
	
	/**
	 * Stores the new state first, then switches the box's text between the yes and no strings.
	 */
	private void includeBullClick(boolean isChecked) {
		SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		
		editor.putBoolean("pref_includebull", isChecked);
		editor.commit();
		
		if (isChecked) {
			chkIncludeBull.setText(getString(R.string.yes));
		} else {
			chkIncludeBull.setText(getString(R.string.no));
		}
		
	}
	
	private void updateIncludeBull() {
		SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
		// A missing key defaults to including the bull, and that default is written back below.
		boolean prefIsChecked = sharedPref.getBoolean("pref_includebull",true);
		
		chkIncludeBull.setChecked(prefIsChecked);
		
		if (prefIsChecked) {
			chkIncludeBull.setText(getString(R.string.yes));
		} else {
			chkIncludeBull.setText(getString(R.string.no));
		}
		
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("pref_includebull", prefIsChecked);
		editor.commit();
		
	}
	
	@Override
	public void onBackPressed() {
		showCloseScreenDialog();
	}
	
	public void showCloseScreenDialog() {
		new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(getString(R.string.stop_app_title))
			.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the positive button finishes the activity; the negative button just
					// dismisses the dialog.
					HomeActivity.this.finish();
				}
			})
			.setNegativeButton(getString(R.string.no), null)
			.show();
	}

}
