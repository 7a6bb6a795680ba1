/*
 * Two static helpers: one turns a slot count into rows of nine, capped at seven, and one adds a
 * quest's cooldown minutes to the date QuestManager gives for a player.
 */
package samuel81.A3.Quest.Utilities;

import java.util.Calendar;
import java.util.Date;

import org.bukkit.entity.Player;

import samuel81.A3.Quest.QuestManager;

public class Calculator 
{
	// Number of 9-slot rows needed to hold the given slot count
	public static int formToLine(int form)
	{
		int lines = 1;
		if(form > 9) lines++;
		if(form > 18) lines++;
		if(form > 27) lines++;
		if(form > 36) lines++;
		if(form > 45) lines++;
		if(form > 54) lines++;
		
		return lines;
	}
	
	public static Date getCooldownEnd(Player p, Quest q)
	{
		Date date = QuestManager.getWhenCooldown(p, q);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MINUTE, q.getCooldown());
		
		return cal.getTime();
	}
}
