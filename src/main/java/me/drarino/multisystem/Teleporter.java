/*
 * Builds a 45-slot teleport menu from nine config entries and runs the chosen entry's command for
 * the player who clicks it. open reads each entry's material, display name and slot from Main's
 * config at call time, and Main rereads the config every tick, so file edits show on the next
 * opening. onClick recognises the menu only by its title and maps the clicked raw slot back to an
 * entry number to find the command. The class holds no state, so the separate listener and command
 * instances Main creates behave alike.
 */
package me.drarino.multisystem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Teleporter implements Listener, CommandExecutor{
	
	public static void open(Player player) {
		// Material names are uppercased before lookup, so "paper" in the config matches PAPER.
		Material amm = Material.getMaterial(Main.getInstance().getConfig().getString("teleporter.items.1.item").toUpperCase());
		Material bmm = Material.getMaterial(Main.getInstance().getConfig().getString("teleporter.items.2.item").toUpperCase());
		Material cmm = Material.getMaterial(Main.getInstance().getConfig().getString("teleporter.items.3.item").toUpperCase());
		Material dmm = Material.getMaterial(Main.getInstance().getConfig().getString("teleporter.items.4.item").toUpperCase());
		Material kmm = Material.getMaterial(Main.getInstance().getConfig().getString("teleporter.items.5.item").toUpperCase());
		Material fmm = Material.getMaterial(Main.getInstance().getConfig().getString("teleporter.items.6.item").toUpperCase());
		Material gmm = Material.getMaterial(Main.getInstance().getConfig().getString("teleporter.items.7.item").toUpperCase());
		Material hmm = Material.getMaterial(Main.getInstance().getConfig().getString("teleporter.items.8.item").toUpperCase());
		Material jmm = Material.getMaterial(Main.getInstance().getConfig().getString("teleporter.items.9.item").toUpperCase());
		
		ItemStack a = new ItemStack(amm);
		ItemStack b = new ItemStack(bmm);
		ItemStack c = new ItemStack(cmm);
		ItemStack d = new ItemStack(dmm);
		ItemStack k = new ItemStack(kmm);
		ItemStack f = new ItemStack(fmm);
		ItemStack g = new ItemStack(gmm);
		ItemStack h = new ItemStack(hmm);
		ItemStack j = new ItemStack(jmm);
		
		ItemMeta am = a.getItemMeta();
		ItemMeta bm = b.getItemMeta();
		ItemMeta cm = c.getItemMeta();
		ItemMeta dm = d.getItemMeta();
		ItemMeta km = k.getItemMeta();
		ItemMeta fm = f.getItemMeta();
		ItemMeta gm = g.getItemMeta();
		ItemMeta hm = h.getItemMeta();
		ItemMeta jm = j.getItemMeta();
		
		// Each '&' in a configured name becomes '§', the colour-code marker, so "&aWarp 1" shows
		// as a green "Warp 1".
		am.setDisplayName(Main.getInstance().getConfig().getString("teleporter.items.1.name").replaceAll("&", "§"));
		bm.setDisplayName(Main.getInstance().getConfig().getString("teleporter.items.2.name").replaceAll("&", "§"));
		cm.setDisplayName(Main.getInstance().getConfig().getString("teleporter.items.3.name").replaceAll("&", "§"));
		dm.setDisplayName(Main.getInstance().getConfig().getString("teleporter.items.4.name").replaceAll("&", "§"));
		km.setDisplayName(Main.getInstance().getConfig().getString("teleporter.items.5.name").replaceAll("&", "§"));
		fm.setDisplayName(Main.getInstance().getConfig().getString("teleporter.items.6.name").replaceAll("&", "§"));
		gm.setDisplayName(Main.getInstance().getConfig().getString("teleporter.items.7.name").replaceAll("&", "§"));
		hm.setDisplayName(Main.getInstance().getConfig().getString("teleporter.items.8.name").replaceAll("&", "§"));
		jm.setDisplayName(Main.getInstance().getConfig().getString("teleporter.items.9.name").replaceAll("&", "§"));
		
		a.setItemMeta(am);
		b.setItemMeta(bm);
		c.setItemMeta(cm);
		d.setItemMeta(dm);
		k.setItemMeta(km);
		f.setItemMeta(fm);
		g.setItemMeta(gm);
		h.setItemMeta(hm);
		j.setItemMeta(jm);
		
		Inventory tp = Bukkit.getServer().createInventory(null, 45, "§6§lTeleporter");
		
		// If two entries share a slot, the later setItem overwrites the earlier item, while
		// onClick runs the lower-numbered entry's command. For example, with entries 1 and 2 both
		// at 22, the menu shows entry 2's item but a click runs "warp 1".
		tp.setItem(Main.getInstance().getConfig().getInt("teleporter.items.1.slot"), a);
		tp.setItem(Main.getInstance().getConfig().getInt("teleporter.items.2.slot"), b);
		tp.setItem(Main.getInstance().getConfig().getInt("teleporter.items.3.slot"), c);
		tp.setItem(Main.getInstance().getConfig().getInt("teleporter.items.4.slot"), d);
		tp.setItem(Main.getInstance().getConfig().getInt("teleporter.items.5.slot"), k);
		tp.setItem(Main.getInstance().getConfig().getInt("teleporter.items.6.slot"), f);
		tp.setItem(Main.getInstance().getConfig().getInt("teleporter.items.7.slot"), g);
		tp.setItem(Main.getInstance().getConfig().getInt("teleporter.items.8.slot"), h);
		tp.setItem(Main.getInstance().getConfig().getInt("teleporter.items.9.slot"), j);
		
		player.openInventory(tp);
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only a player can open the menu; the console gets a message.
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cDiesen Befehl können nur Spieler nutzen!");
			return true;
		}
		Player p = (Player) sender;
		// Returns true on every path, so Bukkit never prints the usage text.
		if(cmd.getName().equalsIgnoreCase("teleporter")) {
			open(p);
			return true;
		}
		return true;
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// The title test uses the top inventory, so while the menu is open, clicks in the player's
		// own inventory below are cancelled too.
		if(!e.getInventory().getTitle().equals("§6§lTeleporter")) {
			return;
		}
		// Nothing can be taken out of the menu.
		e.setCancelled(true);
		// Raw slots 0–44 belong to the menu and higher ones to the player's inventory, so only
		// menu clicks can match a configured slot. Example: under the defaults, a click on raw
		// slot 22 matches entry 1 and runs "warp 1".
		for(int i = 1; i <= 9; i++) {
			if(e.getRawSlot() == Main.getInstance().getConfig().getInt("teleporter.items." + i + ".slot")) {
				Player p = (Player) e.getWhoClicked();
				p.closeInventory();
				// performCommand runs the stored text, written without a leading slash, as if the
				// player had typed it, so it is checked against that player's own permissions.
				p.performCommand(Main.getInstance().getConfig().getString("teleporter.items." + i + ".command"));
				return;
			}
		}
	}
	
}
