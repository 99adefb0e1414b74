/*
 * Turns right-clicks in air or on a block with a named item into hotbar actions, chosen by display
 * name. Two names open the Teleporter or AdminPanel menu. The other two toggle whether the player
 * sees everyone else online, and swap the held item for its counterpart.
 */
package me.drarino.multisystem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Right-clicks with the hotbar items that JoinEvent hands out.
 */
public class InteractEvent implements Listener{
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Empty hands and left-clicks stop here, before getItemMeta is read.
		if(e.getItem() == null || (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)) {
			return;
		}
		String name = e.getItem().getItemMeta().getDisplayName();
		if("§bTeleporter".equals(name)) {
			Teleporter.open(p);
		} else if("§4Admin Panel".equals(name)) {
			AdminPanel.open(p);
		} else if("§cSpieler verstecken".equals(name)) {
			for(Player t : Bukkit.getServer().getOnlinePlayers()) {
				if(t != p) {
					p.hidePlayer(t);
				}
			}
			// Putting the other toggle item in hand makes the next right-click undo this.
			p.setItemInHand(item(Material.STICK, "§aSpieler anzeigen"));
			p.sendMessage("§cAlle Spieler sind jetzt versteckt!");
		} else if("§aSpieler anzeigen".equals(name)) {
			for(Player t : Bukkit.getServer().getOnlinePlayers()) {
				if(t != p) {
					p.showPlayer(t);
				}
			}
			p.setItemInHand(item(Material.BLAZE_ROD, "§cSpieler verstecken"));
			p.sendMessage("§aAlle Spieler sind wieder sichtbar!");
		}
	}
	
	/**
	 * Only the display name is set, since that is all onInteract compares.
	 */
	private static ItemStack item(Material material, String name) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
	
}
