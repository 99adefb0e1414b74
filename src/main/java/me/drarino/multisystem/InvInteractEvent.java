/*
 * Locks every inventory with the admin panel's title by cancelling each click in it, then acts on
 * the clicked item's material. The actions are stopping the server, kicking or teleporting all
 * other players, and flipping the whitelist, maintenance or global-mute flag. It can also clear
 * chat, or close the menu and add the clicker to one of three lists in Main with a prompt to type
 * a poll question, player name or MOTD. Materials not listed do nothing.
 */
package me.drarino.multisystem;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Clicks in the admin panel that AdminPanel opens. Nothing can be taken out of it.
 */
public class InvInteractEvent implements Listener{
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// The match is by title alone, so any inventory with exactly this title is treated as the
		// panel.
		if(!e.getInventory().getTitle().equals("§4Admin Panel")) {
			return;
		}
		// Cancelled before the null check, so no click in the panel, even on an empty slot, moves
		// an item.
		e.setCancelled(true);
		if(e.getCurrentItem() == null) {
			return;
		}
		Player p = (Player) e.getWhoClicked();
		switch(e.getCurrentItem().getType()) {
		case BARRIER:
			// the server's own stop command, so it needs the server's stop right
			p.performCommand("stop");
			break;
		case SKULL_ITEM:
			for(Player t : Bukkit.getServer().getOnlinePlayers()) {
				if(t != p) {
					t.kickPlayer("§cDu wurdest von §e" + p.getName() + " §cvom Server gekickt!");
				}
			}
			break;
		case PAPER:
			Bukkit.getServer().setWhitelist(!Bukkit.getServer().hasWhitelist());
			p.sendMessage(Bukkit.getServer().hasWhitelist() ? "§aDie Whitelist ist jetzt an!" : "§cDie Whitelist ist jetzt aus!");
			break;
		case REDSTONE_TORCH_ON:
			Main.getInstance().wartung = !Main.getInstance().wartung;
			p.sendMessage(Main.getInstance().wartung ? "§aDer Wartungsmodus ist jetzt an!" : "§cDer Wartungsmodus ist jetzt aus!");
			break;
		case BLAZE_ROD:
			for(Player t : Bukkit.getServer().getOnlinePlayers()) {
				if(t != p) {
					t.teleport(p);
				}
			}
			p.sendMessage("§aAlle Spieler wurden zu dir teleportiert!");
			break;
		case ANVIL:
			for(Player t : Bukkit.getServer().getOnlinePlayers()) {
				// Every online player, the clicker included, gets a hundred blank lines before the
				// broadcast, so with two players 200 blank lines are printed.
				for(int i = 0; i < 100; i++) {
					t.sendMessage(" ");
				}
			}
			Bukkit.getServer().broadcastMessage("§aDer Chat wurde von §e" + p.getName() + " §ageleert!");
			break;
		case EMERALD:
			Main.getInstance().globalmute = !Main.getInstance().globalmute;
			Bukkit.getServer().broadcastMessage(Main.getInstance().globalmute ? "§cDer Globalmute ist jetzt an!" : "§aDer Globalmute ist jetzt aus!");
			break;
		case BANNER:
			p.closeInventory();
			Main.getInstance().umfrage_erstellen.add(p);
			p.sendMessage("§eSchreibe jetzt die Frage der Umfrage in den Chat!");
			break;
		case BOOK:
			p.closeInventory();
			Main.getInstance().spielerinfo.add(p);
			p.sendMessage("§eSchreibe jetzt den Namen des Spielers in den Chat!");
			break;
		case REDSTONE_BLOCK:
			p.closeInventory();
			Main.getInstance().motd.add(p);
			p.sendMessage("§eSchreibe jetzt den neuen MOTD in den Chat!");
			break;
		default:
			break;
		}
	}
	
}
