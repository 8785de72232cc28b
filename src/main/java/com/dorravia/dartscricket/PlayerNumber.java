/*
 * Keeps one target number's hit marks and earned points for a player, and can show them on an
 * optional image view and text view. The mutators change only the fields, so updateViews must be
 * called afterwards to refresh the display.
 */
package com.dorravia.dartscricket;

import android.widget.ImageView;
import android.widget.TextView;

public class PlayerNumber {
	private int number;
	private int indicator;
	private int score;
	private ImageView ivIndicator;
	private TextView tvScore;
	
	public PlayerNumber(int number, int indicator, int score, ImageView ivIndicator, TextView tvScore) {
	
		this.number = number;
		this.indicator = indicator;
		this.score = score;
		this.ivIndicator = ivIndicator;
		this.tvScore = tvScore;
		
		updateViews();
	}
	
	public int getScore(){
		return score;
	}
	
	public int getIndicator(){
		return indicator;
	}
	
	public void addIndicator(){
		indicator++;
	}
	
	public void addScore(){
		// Each extra hit adds the number's face value: for number 20, a score of 40 becomes 60.
		score += number;
	}
	
	// Undoes hits: scored points are taken back first, then indicator marks
	public void removeScore(int count){
		for (int i = 1; i <= count; i++) {
			if (score > 0)
				score -= number;
			else
				indicator--;
		}		
	}
	
	public void clearNumber(){
		indicator = 0;
		score = 0;
	}
	
	public void updateViews(){
		// instanceof is false for null, so a missing view is skipped.
		if (ivIndicator instanceof ImageView){
			if (indicator == 1)				
				ivIndicator.setImageResource(R.drawable.indicator1);
			else if (indicator == 2)				
				ivIndicator.setImageResource(R.drawable.indicator2);
			else if (indicator == 3)				
				ivIndicator.setImageResource(R.drawable.indicator3);
			else				
				ivIndicator.setImageDrawable(null);
		}
		
		if (tvScore instanceof TextView)
				tvScore.setText(Integer.toString(score));
	}
}
