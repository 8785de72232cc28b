/*
 * Holds one player's state for a leg: a PlayerNumber per board number and a count of hits on each
 * number during the current turn. addScore marks or scores a number, recomputes the total from
 * every PlayerNumber score and redraws the turn text. clearCurrentScore undoes the turn using
 * those counts, and unSetTurn ends the turn by clearing them. canScore limits one turn's hits to
 * what three darts can produce.
 */
package com.dorravia.dartscricket;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Map.Entry;
import java.util.TreeMap;

public class Player 
{
	private TreeMap<Integer, PlayerNumber> numberList = new TreeMap<Integer, PlayerNumber>();
	private TreeMap<Integer, Integer> currentNumbers = new TreeMap<Integer, Integer>(); //Number / Amount
	private Context context;
	private int totalScore;
	private int sets;
	private int legs;
	private String name;
	private TextView tvPlayerName;
	private TextView tvTotalScore;
	private TextView tvCurrentScore;
	private TextView tvLastScore;
	
	public Player(Context context, String name, TextView tvPlayerName, TextView tvTotalScore, TextView tvCurrentScore, TextView tvLastScore)
	{
		this.context = context;
		this.name = name;
		this.totalScore = 0;
		this.sets = 0;
		this.legs = 0;
		this.tvPlayerName = tvPlayerName;
		this.tvTotalScore = tvTotalScore;
		this.tvCurrentScore = tvCurrentScore;
		this.tvLastScore = tvLastScore;
		
		if (tvPlayerName instanceof TextView){ tvPlayerName.setText(this.name); }
		
		// At construction no numbers are registered yet, so this only resets the score and clears
		// the turn views.
		newLeg(); 
	}
	
	public String getName() { return name; }
	
	public void addLeg()
	{
		legs++;
	}
	
	public int getLegs()
	{
		return legs;
	}
	
	public int getTotalScore() { return totalScore; }
	
	public boolean hasAllNumbersClosed()
	{
		// With no numbers registered this returns true.
		boolean hasAllNumbersClosed = true;
		for (PlayerNumber pn : numberList.values())
		{
			if (pn.getIndicator() < 3)
			{
				hasAllNumbersClosed = false;
			}
		}
		
		return hasAllNumbersClosed;
	}
	
	public void setTurn()
	{
		tvCurrentScore.setText("");
		tvLastScore.setText("");
		if (tvCurrentScore instanceof TextView){ tvCurrentScore.setVisibility(View.VISIBLE); }
		if (tvLastScore instanceof TextView){ tvLastScore.setVisibility(View.GONE); }
	}
	
	public void unSetTurn()
	{
		tvLastScore.setText(tvCurrentScore.getText());
		tvCurrentScore.setText("");
		if (tvCurrentScore instanceof TextView){ tvCurrentScore.setVisibility(View.GONE); }
		if (tvLastScore instanceof TextView){ tvLastScore.setVisibility(View.VISIBLE); }
		currentNumbers.clear();
	}
	
	/**
	 * A number never registered reads as 0 marks.
	 */
	public int getIndicator(int number)
	{
		int count = 0;
		if (numberList.get(number) != null) { count = numberList.get(number).getIndicator(); }
		return count;
	}
	
	public void addNumber(int number, PlayerNumber numberObject)
	{
		numberList.put(number, numberObject);
	}
	
	public boolean canScore(int number)
	{
		boolean canScore = true;
		// Three darts reach at most three distinct numbers, so a fourth new number is refused.
		if (currentNumbers.size() > 2 && !currentNumbers.containsKey(number))
		{
			canScore = false;
		}
		else if (currentNumbers.size() > 0)
		{
			int numDarts = 0;
			for (Entry<Integer, Integer> entry : currentNumbers.entrySet())
			{
				//divident has + 1 of number
				int divident = entry.getValue();
				if (number == entry.getKey()) { divident += 1; }
				// One dart adds up to three hits on a number, so n hits need ceil(n/3) darts.
				// Example: hits {20:4, 19:1} need 2 + 1 = 3 darts; another 20 gives ceil(5/3) = 2
				// and is allowed, while a new 18 needs a fourth dart and is refused.
				numDarts += (int) Math.ceil(divident/3.0);
			}
			// A number not yet hit this turn takes one more dart.
			if (!currentNumbers.containsKey(number)) { numDarts += 1; }
			if (numDarts > 3) { canScore = false; }
		}
		return canScore;
	}
	
	public void clearCurrentScore()
	{
		//Roll back current score
		for (Entry<Integer, Integer> entry : currentNumbers.entrySet())
		{			
			// Each number loses as many hits as it took this turn, which can drop its marks below
			// three again.
			numberList.get(entry.getKey()).removeScore(entry.getValue());
			numberList.get(entry.getKey()).updateViews();
		}
		
		//Reset current score
		currentNumbers.clear();
		totalScore = 0;
		for (PlayerNumber num : numberList.values()) { totalScore += num.getScore(); }
		tvCurrentScore.setText("");
		updateTextViews();
	}
	
	public void addScore(int number) 
	{  
		PlayerNumber curNumber = numberList.get(number);
       	// The number must have been registered with addNumber. The first three hits add marks;
       	// later hits add points.
       	if (curNumber.getIndicator() < 3)
       	{
       		curNumber.addIndicator();
       	}
       	else
       	{
       		curNumber.addScore();
       	}
       	
       	totalScore = 0;
       	for (PlayerNumber num : numberList.values())
       	{
       		totalScore += num.getScore();
       	}
       	
       	//Set up current score
       	if (currentNumbers.containsKey(number))
       	{
       		currentNumbers.put(number, currentNumbers.get(number) + 1);
       	}
       	else
       	{
       		currentNumbers.put(number, 1);
       	}
       	// The TreeMap lists numbers in ascending order, giving text such as "1x19 + 2x20".
       	String curScore = "";
       	boolean first = true;
       	for (Entry<Integer, Integer> entry : currentNumbers.entrySet())
       	{
       		if (!first) { curScore += " + "; }
       		curScore += entry.getValue() + "x" + entry.getKey();
       		first = false;
       	}
       	tvCurrentScore.setText(curScore);
       
       	curNumber.updateViews();
       	updateTextViews();
	}
	
	public void newLeg()
	{
		totalScore = 0;
		currentNumbers.clear();
		tvCurrentScore.setText("");
		tvLastScore.setText("");
		
		for (PlayerNumber pn : numberList.values())
		{
			pn.clearNumber();
			pn.updateViews();
		}
		
		updateTextViews();
	}
	
    
    
    private void updateTextViews()
    {
    	if (tvPlayerName instanceof TextView){ tvPlayerName.setText(name); }
    	if (tvTotalScore instanceof TextView){ tvTotalScore.setText(Integer.toString(totalScore)); }
    }
}
