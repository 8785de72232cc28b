/*
 * Switches one board number's input button between enabled with white text and disabled with a
 * second fixed colour, keeping that state in closed for getClosed.
 */
package com.dorravia.dartscricket;

import android.graphics.Color;
import android.widget.TextView;

public class MatchNumber 
{
	private int number;
	private TextView tvNumber;
	private TextView btnInput;
	private boolean closed;
	
	public MatchNumber(int number, TextView tvNumber, TextView btnInput, boolean closed) 
	{ 
		this.number = number;
		this.tvNumber = tvNumber;
		this.btnInput = btnInput;
		this.closed = closed;
	}
	
	public void enable()
	{
		
		// The instanceof test is false for a null button, which is then skipped and closed is left
		// as it was.
		if (btnInput instanceof TextView)
		{
			btnInput.setEnabled(true);
			btnInput.setTextColor(Color.parseColor("#ffffff"));
			closed = false;
		}
	} 
	
	public void disable()
	{
		if (btnInput instanceof TextView)
		{
			btnInput.setEnabled(false);
			btnInput.setTextColor(Color.parseColor("#4a575e"));
			closed = true;
		}
	}
	public boolean getClosed(){
		return closed;
	}
}
