/*
 * Handles /ja: a yes vote counts only while Main.umfrage marks a poll as open and only if the
 * player's UUID is not yet in Main.voted. That list blocks a second vote through /ja or /nein
 * until the poll's end clears it.
 */
package me.drarino.multisystem;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vote_Ja implements  CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cDiesen Befehl können nur Spieler nutzen!");
			return true;
		}
		Player p = (Player) sender;
		if(Main.getInstance().umfrage) {
			if(!(Main.getInstance().voted.contains(p.getUniqueId()))) {
				Main.getInstance().ja();
				p.sendMessage("§aDu hast erfolgreich abgestimmt!");
				Main.getInstance().voted.add(p.getUniqueId());
				return true;
			} else {
				p.sendMessage("§cDu hast bereits gevotet!");
				return true;
			}
		} else {
			p.sendMessage("§cEs gibt keine aktive Umfrage!");
			return true;
		}
	}

}
