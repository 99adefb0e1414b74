/*
 * Builds a 45-slot chest menu titled "§4Admin Panel", fills it with ten named admin-action items
 * and opens it for a player; the /adminpanel command reaches it through onCommand. open is static
 * and builds a fresh inventory on each call, so viewers share nothing. onCommand calls open only
 * for a player holding multisystem.adminpanel.
 */
package me.drarino.multisystem;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdminPanel implements CommandExecutor {
	
	public static void open(Player player) {
		// 45 slots make five rows of nine, and slot n sits in row n/9, column n%9, so the emerald
		// at 22 lands in the centre (row 2, column 4). The title is the same text JoinEvent gives
		// its watch item.
		Inventory panel = Bukkit.createInventory(null, 45 , "§4Admin Panel");
		
		ItemStack a = new ItemStack(Material.BARRIER);
		ItemMeta am = a.getItemMeta();
		am.setDisplayName("§cServer stoppen");
		am.setLore(Arrays.asList("§4§lWarnung:","§6Nur möglich wenn","§6du /stop Rechte (Bukkit/Spigot) hast!"));
		a.setItemMeta(am);
		
		ItemStack b = new ItemStack(Material.SKULL_ITEM);
		ItemMeta bm = b.getItemMeta();
		bm.setDisplayName("§cAlle Spieler vom Server kicken");
		b.setItemMeta(bm);
		
		ItemStack c = new ItemStack(Material.PAPER);
		ItemMeta cm = c.getItemMeta();
		cm.setDisplayName("§dWhitelist an- oder ausschalten");
		c.setItemMeta(cm);
		
		ItemStack d = new ItemStack(Material.REDSTONE_TORCH_ON);
		ItemMeta dm = d.getItemMeta();
		dm.setDisplayName("§cWartungsmodus an- oder ausschalten");
		d.setItemMeta(dm);
		
		ItemStack e = new ItemStack(Material.BLAZE_ROD);
		ItemMeta em = e.getItemMeta();
		em.setDisplayName("§bAlle Spieler zu dir teleportieren");
		e.setItemMeta(em);
		
		ItemStack f = new ItemStack(Material.ANVIL);
		ItemMeta fm = f.getItemMeta();
		fm.setDisplayName("§2Den Chat leeren");
		f.setItemMeta(fm);
		
		ItemStack g = new ItemStack(Material.EMERALD);
		ItemMeta gm = g.getItemMeta();
		gm.setDisplayName("§aGlobalmute (de-)aktivieren");
		g.setItemMeta(gm);
		
		ItemStack h = new ItemStack(Material.BANNER);
		ItemMeta hm = h.getItemMeta();
		hm.setDisplayName("§eUmfrage erstellen");
		h.setItemMeta(hm);
		
		ItemStack i = new ItemStack(Material.BOOK);
		ItemMeta im = i.getItemMeta();
		im.setDisplayName("§aSpielerinfo ansehen");
		i.setItemMeta(im);
		
		ItemStack j = new ItemStack(Material.REDSTONE_BLOCK);
		ItemMeta jm = j.getItemMeta();
		jm.setDisplayName("§6MOTD ändern");
		j.setItemMeta(jm);
		
		// Each item has its own slot, so the order of these calls does not matter. The slots used
		// run from 11 to 33, which leaves the first and last rows empty.
		panel.setItem(15, i);
		panel.setItem(25, f);
		panel.setItem(11, a);
		panel.setItem(33, d);
		panel.setItem(30, c);
		panel.setItem(14, e);
		panel.setItem(12, b);
		panel.setItem(22, g);
		panel.setItem(32, h);
		panel.setItem(29, j);
		
		player.openInventory(panel);
	}
	
	
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Returns true on every path, so Bukkit never falls back to printing the command's usage
		// text.
		if(cmd.getName().equalsIgnoreCase("adminpanel")) {
			// From the console, or without multisystem.adminpanel, the node Main registers, the
			// command silently does nothing and sends no message.
			if(sender instanceof Player && sender.hasPermission("multisystem.adminpanel")) {
				open((Player)sender);
				return true;
			} else
				return true;
		}
		return true;
	}

}
