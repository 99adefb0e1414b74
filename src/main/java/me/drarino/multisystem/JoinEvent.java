/*
 * On every join, wipes the player's inventory and hands out named hotbar items. Everyone gets a
 * teleporter compass in slot 1 and a hiding blaze rod in slot 7, and only holders of
 * multisystem.adminpanel also get an admin-panel watch in slot 4.
 */
package me.drarino.multisystem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class JoinEvent implements Listener{
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		// The watch is named "§4Admin Panel", the same text AdminPanel uses as its menu title.
		ItemStack adminpanel = new ItemStack(Material.WATCH);
		ItemMeta adminpanelm = adminpanel.getItemMeta();
		adminpanelm.setDisplayName("§4Admin Panel");
		adminpanel.setItemMeta(adminpanelm);
		
		ItemStack teleporter = new ItemStack(Material.COMPASS);
		ItemMeta tpm = teleporter.getItemMeta();
		tpm.setDisplayName("§bTeleporter");
		teleporter.setItemMeta(tpm);
		
		ItemStack verstecken = new ItemStack(Material.BLAZE_ROD);
		ItemMeta vm = verstecken.getItemMeta();
		vm.setDisplayName("§cSpieler verstecken");
		verstecken.setItemMeta(vm);
		
		ItemStack zeigen = new ItemStack(Material.STICK);
		ItemMeta zm = zeigen.getItemMeta();
		zm.setDisplayName("§aSpieler anzeigen");
		zeigen.setItemMeta(zm);
		
		// Checks multisystem.adminpanel, the node registered in Main and tested by AdminPanel.
		// Either way, clear() first wipes everything the player carried.
		if(p.hasPermission("multisystem.adminpanel")) {
			p.getInventory().clear();
			// Slots 0–8 are the hotbar, so 1, 4 and 7 spread the items evenly across it.
			p.getInventory().setItem(1, teleporter);
			p.getInventory().setItem(4, adminpanel);
			p.getInventory().setItem(7, verstecken);
		} else {
			p.getInventory().clear();
			p.getInventory().setItem(1, teleporter);
			p.getInventory().setItem(7, verstecken);
		}
	}
	
}
