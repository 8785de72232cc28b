/*
 * Runs the rules of a two-player cricket leg on top of Player and MatchNumber objects. The screen
 * registers board numbers with addNumber and players with addPlayer, then calls addScore for each
 * dart, endTurn when the thrower changes and clearButtonClick to undo the current turn. addScore
 * enables or disables the number's button and decides whether the leg is over. endLeg awards the
 * leg and shows a dialog whose OK button calls newLeg to reset both players and swap the starter.
 * Players are looked up by keys 1 and 2, so both must be added before scoring.
 */
package com.dorravia.dartscricket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map.Entry;
import java.util.TreeMap;

public class Match 
{
	private TreeMap<Integer, Player> playerList = new TreeMap<Integer, Player>();
	private TreeMap<Integer, MatchNumber> numberList = new TreeMap<Integer, MatchNumber>();
	private Context context;
	private TextView tvStanding;
	private int totalPlayers;
	/**
	 * throwTurn is the key of the player throwing now; legTurn is the key of the player who threw
	 * first in this leg.
	 */
	private int throwTurn;
	private int legTurn;
	private int setTurn;
	/**
	 * 1 ends a leg only when both players have closed every number; 2 also ends it when the player
	 * ahead on points has closed every number.
	 */
	private int legEnd;
	
	public Match(Context context, TextView tvStanding, int legEnd) 
	{
		this.context = context;
		this.tvStanding = tvStanding;
		this.legEnd = legEnd;
		
		tvStanding.setText("0-0");
		throwTurn = 1;
		legTurn = 1;
		setTurn = 1;
	}

	/**
	 * Called from the end-of-leg dialog after endLeg has added the legs, so the standing shows the
	 * updated count. The starter alternates: if player 1 began this leg, player 2 throws first in
	 * the next.
	 */
	private void newLeg()
	{	
		tvStanding.setText(playerList.get(1).getLegs() + "-" + playerList.get(2).getLegs());
		
		//Switch beginner
		if (legTurn == 1)
		{
			legTurn = 2;
			throwTurn = 2;
			playerList.get(1).unSetTurn();
			playerList.get(2).setTurn();
		}
		else
		{
			legTurn = 1;
			throwTurn = 1;
			playerList.get(2).unSetTurn();
			playerList.get(1).setTurn();
		}
		
		//Enable number buttons
		for (MatchNumber mn: numberList.values())
		{
			mn.enable();
		}
		
		playerList.get(1).newLeg();
		playerList.get(2).newLeg();
	}
	
	public void addNumber(int number, MatchNumber numberObject) 
	{
		numberList.put(number, numberObject);
	}
	
	public void addPlayer(Player newPlayer)
	{
		// The first player gets key 1 and each later one the highest key plus one, giving 1, 2,
		// and so on.
		if (playerList.size() == 0)
		{	
			playerList.put(1, newPlayer);
		}
		else
		{
			playerList.put(playerList.lastKey() + 1, newPlayer);
		}
		
		totalPlayers = playerList.size();
	}	
	
	public void addScore(int number) 
	{ 
		// otherTurn is the opponent's key: 2 when player 1 throws, otherwise 1.
		int otherTurn = 1;
		if (throwTurn == 1 )
		{
			otherTurn = 2;
		}
		Player curPlayer = playerList.get(throwTurn);
		Player otherPlayer = playerList.get(otherTurn);
		if (curPlayer.canScore(number))
		{
			//If number has been closed for both, dont add points 
			if (curPlayer.getIndicator(number) < 3 || otherPlayer.getIndicator(number) < 3) 
				curPlayer.addScore(number);
			
			//If number has been closed for both, do this
			if (curPlayer.getIndicator(number) == 3 && otherPlayer.getIndicator(number) == 3)
				numberList.get(number).disable();
			else
				numberList.get(number).enable(); 
			
			// Example with legEnd 2: player 1 leads 40 to 25 and has closed every number, so the
			// leg ends although player 2 has not. Equal scores end it only when both have closed
			// everything.
			boolean matchClosed = false;
			if (legEnd == 2) 
			{
				//check if leading player has closed all fields
				if (playerList.get(1).getTotalScore() > playerList.get(2).getTotalScore()) 
				{
					if (playerList.get(1).hasAllNumbersClosed()) 
						matchClosed = true;
				} 
				else if (playerList.get(2).getTotalScore() > playerList.get(1).getTotalScore()) 
				{
					if (playerList.get(2).hasAllNumbersClosed()) 
						matchClosed = true;
				}
				
				// both closed so we have a leg end
				if (playerList.get(1).hasAllNumbersClosed() && playerList.get(2).hasAllNumbersClosed()) 
					matchClosed = true;
			} 
			else 
			{
				if (playerList.get(1).hasAllNumbersClosed() && playerList.get(2).hasAllNumbersClosed())
					matchClosed = true;
			}
			
			if (matchClosed) 
			{
				endLeg();
			}
		}
		else
		{
			//Player can not score the selected number
			Toast.makeText(context, context.getResources().getString(R.string.score_not_possible), Toast.LENGTH_LONG).show();
		}
	}
		
	public void clearButtonClick()
	{
		//Throw clear on player
		playerList.get(throwTurn).clearCurrentScore();
		Toast.makeText(context, context.getResources().getString(R.string.score_cleared), Toast.LENGTH_LONG).show();
	
		//Disable number buttons if set to 3 for both players
		for (Entry<Integer, MatchNumber> entry : numberList.entrySet())
		{
			//Check total for each number (should total 6)
			int number = entry.getKey();
			if (playerList.get(1).getIndicator(number) == 3 && playerList.get(2).getIndicator(number) == 3)
			{
				entry.getValue().disable();
			}
			else
			{
				entry.getValue().enable();
			}
		}
	}
	
	public void endTurn()
	{
		//Switch turn
		if (throwTurn == 1)
		{
			throwTurn = 2;
			playerList.get(1).unSetTurn();
			playerList.get(2).setTurn();
		}
		else
		{
			throwTurn = 1;
			playerList.get(2).unSetTurn();
			playerList.get(1).setTurn();
		}
	}
	
	public void endLeg()
	{
		String message = "";

		// The higher total wins the leg, and equal totals give each player a leg. The title holds
		// the result, then the scores such as " (40 - 25). " and the prompt to start a new leg.
		if (playerList.get(1).getTotalScore() > playerList.get(2).getTotalScore()) 
		{
			message = context.getResources().getString(R.string.end_leg_player_won, playerList.get(1).getName());
			playerList.get(1).addLeg();
		} 
		else if (playerList.get(2).getTotalScore() > playerList.get(1).getTotalScore()) 
		{
			message = context.getResources().getString(R.string.end_leg_player_won, playerList.get(2).getName());
			playerList.get(2).addLeg();
		} 
		else
		{
			message = context.getResources().getString(R.string.end_leg_draw); 
			playerList.get(1).addLeg();
			playerList.get(2).addLeg();
		}
		
		message += " (" + playerList.get(1).getTotalScore() + " - " + playerList.get(2).getTotalScore() + "). ";
		message += context.getResources().getString(R.string.start_new_leg);

		AlertDialog alertDialog = new AlertDialog.Builder(context)
		.setTitle(message)
		.setCancelable(false)
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
			
				newLeg();
			}
		}
		).show();
		// Neither the back key nor outside touches can dismiss the dialog. newLeg runs only when OK is pressed.
		alertDialog.setCanceledOnTouchOutside(false);
	}
	
}
