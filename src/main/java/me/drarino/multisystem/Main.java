/*
 * Plugin entry point: onEnable stores the singleton, registers permissions, commands, listeners
 * and the teleporter config defaults, and starts a task that rereads the config. The instance also
 * holds state the other classes share: poll tallies and voters used by Vote_Ja and Vote_Nein, the
 * mute and maintenance switches, the current MOTD, and lists of players whose next chat message is
 * taken as input. onChat consumes that input, onLogin enforces maintenance, and onMotd sends the
 * MOTD in server-list pings.
 */
package me.drarino.multisystem;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Set in onEnable, so getInstance returns null before the plugin is enabled; every other class
	 * reaches the shared state through it.
	 */
	private static Main instance;
	
	public Permission adminpanel = new Permission("multisystem.adminpanel");
	public Permission wartungp = new Permission("multisystem.wartung");
	/**
	 * A player in this list has their next chat message broadcast as a poll question, and onChat
	 * then removes them.
	 */
	public ArrayList<Player> umfrage_erstellen = new ArrayList<Player>();
	/**
	 * UUIDs of players who already voted in the running poll; the vote commands check it, and the
	 * end-of-poll task clears it.
	 */
	public ArrayList<UUID> voted = new ArrayList<UUID>();
	public ArrayList<Player> v = new ArrayList<Player>();
	/**
	 * Like umfrage_erstellen, each of these marks one pending chat input: a player name to look
	 * up, or a new MOTD.
	 */
	public ArrayList<Player> spielerinfo = new ArrayList<Player>();
	public ArrayList<Player> motd = new ArrayList<Player>();
	/**
	 * Tallies for the current poll, raised through ja() and nein() and reset to 0 when the poll
	 * ends.
	 */
	int ja = 0;
	int nein = 0;
	/**
	 * Raw MOTD text with '&' markers. onEnable sets it from the server's own MOTD and onChat
	 * replaces it in memory only, so after a restart it is the server's value again.
	 */
	String servermotd;
	
	public void ja() {
		ja++;
	}
	
	public void nein() {
		nein++;
	}
	
	boolean umfrage = false;
	boolean globalmute = false;
	boolean wartung = false;
	
	public void onEnable() {
		instance = this;
		servermotd = getInstance().getServer().getMotd();
		// reload the config every tick
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(getInstance(), new Runnable() {
			
			@Override
			public void run() {
			getInstance().reloadConfig();
			}
		}, 1, 1);
		
		getServer().getPluginManager().addPermission(adminpanel);
		getServer().getPluginManager().addPermission(wartungp);
		
		regCmd();
		regListener();
		regConfig();
	}
	
	public void regListener() {
		getServer().getPluginManager().registerEvents(new InteractEvent(), getInstance());
		getServer().getPluginManager().registerEvents(new JoinEvent(), getInstance());
		getServer().getPluginManager().registerEvents(new InvInteractEvent(), getInstance());
		getServer().getPluginManager().registerEvents(new Teleporter(), getInstance());
		getServer().getPluginManager().registerEvents(getInstance(), getInstance());
	}
	
	public void regConfig() {
		getInstance().getConfig().addDefault("teleporter.items.1.name", "&aWarp 1");
		getInstance().getConfig().addDefault("teleporter.items.2.name", "&3Warp 2");
		getInstance().getConfig().addDefault("teleporter.items.3.name", "&cWarp 3");
		getInstance().getConfig().addDefault("teleporter.items.4.name", "&6Warp 4");
		getInstance().getConfig().addDefault("teleporter.items.5.name", "&eWarp 5");
		getInstance().getConfig().addDefault("teleporter.items.6.name", "&bWarp 6");
		getInstance().getConfig().addDefault("teleporter.items.7.name", "&4Warp 7");
		getInstance().getConfig().addDefault("teleporter.items.8.name", "&8Warp 8");
		getInstance().getConfig().addDefault("teleporter.items.9.name", "&1Warp 9");
		
		getInstance().getConfig().addDefault("teleporter.items.1.command", "warp 1");
		getInstance().getConfig().addDefault("teleporter.items.2.command", "warp 2");
		getInstance().getConfig().addDefault("teleporter.items.3.command", "warp 3");
		getInstance().getConfig().addDefault("teleporter.items.4.command", "warp 4");
		getInstance().getConfig().addDefault("teleporter.items.5.command", "warp 5");
		getInstance().getConfig().addDefault("teleporter.items.6.command", "warp 6");
		getInstance().getConfig().addDefault("teleporter.items.7.command", "warp 7");
		getInstance().getConfig().addDefault("teleporter.items.8.command", "warp 8");
		getInstance().getConfig().addDefault("teleporter.items.9.command", "warp 9");
		
		getInstance().getConfig().addDefault("teleporter.items.1.item", "PAPER");
		getInstance().getConfig().addDefault("teleporter.items.2.item", "BED");
		getInstance().getConfig().addDefault("teleporter.items.3.item", "REDSTONE_TORCH_ON");
		getInstance().getConfig().addDefault("teleporter.items.4.item", "BEACON");
		getInstance().getConfig().addDefault("teleporter.items.5.item", "WOOD");
		getInstance().getConfig().addDefault("teleporter.items.6.item", "GRASS");
		getInstance().getConfig().addDefault("teleporter.items.7.item", "GLASS");
		getInstance().getConfig().addDefault("teleporter.items.8.item", "EYE_OF_ENDER");
		getInstance().getConfig().addDefault("teleporter.items.9.item", "SKULL_ITEM");
		
		getInstance().getConfig().addDefault("teleporter.items.1.slot", 22);
		getInstance().getConfig().addDefault("teleporter.items.2.slot", 23);
		getInstance().getConfig().addDefault("teleporter.items.3.slot", 21);
		getInstance().getConfig().addDefault("teleporter.items.4.slot", 29);
		getInstance().getConfig().addDefault("teleporter.items.5.slot", 13);
		getInstance().getConfig().addDefault("teleporter.items.6.slot", 11);
		getInstance().getConfig().addDefault("teleporter.items.7.slot", 15);
		getInstance().getConfig().addDefault("teleporter.items.8.slot", 33);
		getInstance().getConfig().addDefault("teleporter.items.9.slot", 31);
		
		// copyDefaults fills in keys the config lacks, and saveConfig puts them on disk. That
		// matters because the reload task rereads the file every tick, which drops values held
		// only in memory.
		getInstance().getConfig().options().copyDefaults(true);
		getInstance().saveConfig();
	}
	
	public void regCmd() {
		getCommand("adminpanel").setExecutor(new AdminPanel());
		getCommand("teleporter").setExecutor(new Teleporter());
		getCommand("ja").setExecutor(new Vote_Ja());
		getCommand("nein").setExecutor(new Vote_Nein());
	}
	
	public static Main getInstance() {
		return instance;
	}
	
	@EventHandler
	public void onMotd(ServerListPingEvent e) {
		// Each loop body runs at most once: the first sets the MOTD and clears motdst, and the
		// second sets it back to true. Since motdst is true again when the call ends, every ping
		// gets the MOTD, with each '&' turned into '§' (e.g. "&aHi" becomes "§aHi").
		while(motdst) {
			e.setMotd(servermotd.replaceAll("&", "§"));
			motdst = false;
		}
		while(!motdst) {
			motdst = true;
		}
	}
	
	boolean motdst = true;
	
	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		// During maintenance, only players holding multisystem.wartung get in; everyone else is
		// refused at login with the message below.
		if(getInstance().wartung) {
			if(!p.hasPermission("multisystem.wartung")) {
				e.setKickMessage("§cDer Server ist momentan im Wartungsmodus!");
				e.setResult(PlayerLoginEvent.Result.KICK_OTHER);
			}
		}
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();
		// Muting cancels the message but does not return, so the checks below still consume any
		// pending lookup, MOTD or poll input carried by this same message.
		if(globalmute) {
			p.sendMessage("§cDer Chat ist gerade gemutet!");
			e.setCancelled(true);
		}
		if(spielerinfo.contains(p)) {
			// Looks up an online player from the typed text. Either way the message is cancelled
			// and the player leaves the list, so each lookup needs a new request.
			Player t = Bukkit.getServer().getPlayer(msg);
			if(t != null) {
				p.sendMessage("§eName: §b" + t.getName());
				p.sendMessage("§eUUID: §b" + t.getUniqueId());
				p.sendMessage("§eLeben: §b" + t.getHealth());
				p.sendMessage("§eHunger: §b" + t.getFoodLevel());
				p.sendMessage("§eIP: §b" + t.getAddress());
				p.sendMessage("§eGamemode: §b" + t.getGameMode());
				p.sendMessage("§eKoordinaten X/Y/Z: §b" + t.getLocation().getX() + "§c/§d" + t.getLocation().getY() + "§c/§a" + t.getLocation().getZ());
				p.sendMessage("§eWelt: §b" + t.getWorld().getName());
				e.setCancelled(true);
			} else {
				p.sendMessage("§cDieser Spieler ist nicht online!");
				e.setCancelled(true);
			}
			spielerinfo.remove(p);
		}
		if(motd.contains(p)) {
			motd.remove(p);
			// Stored as typed, with '&' markers, which are converted only when shown, here and in
			// onMotd.
			servermotd = msg;
			p.sendMessage("§aDer MOTD wurde erfolgreich geändert:");
			p.sendMessage(servermotd.replaceAll("&", "§"));
			e.setCancelled(true);
		}
		if(umfrage_erstellen.contains(p)) {
			Bukkit.getServer().broadcastMessage("§aUmfrage: §e" + msg);
			Bukkit.getServer().broadcastMessage("§aTippe §l/ja §aoder §c§l/nein §aum abzustimmen!");
			Bukkit.getServer().broadcastMessage("§aUmfrage erstellt von: §e" + p.getName());
			// The poll opens at once, and the task below closes it 3000 ticks later, about 150
			// seconds at the normal 20 ticks per second.
			getInstance().umfrage = true;
			// end the poll after 3000 ticks and announce the result
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(getInstance(), new Runnable() {
				
				@Override
				public void run() {
					getInstance().umfrage = false;
					Bukkit.getServer().broadcastMessage("§aUmfrage beendet.");
					Bukkit.getServer().broadcastMessage("§aErgebnis:");
					Bukkit.getServer().broadcastMessage("§eStimmen für Ja: §a§l" + getInstance().ja);
					Bukkit.getServer().broadcastMessage("§eStimmen für Nein: §c§l" + getInstance().nein);
					// Example: 4 yes and 2 no votes announce Ja, while 3 and 3 announce
					// Gleichstand. The tallies and the voter list are then reset so the next poll
					// starts from zero.
					if(ja > nein) {
						Bukkit.getServer().broadcastMessage("§eMehrheit: §a§lJa");
					} else if(nein > ja) {
						Bukkit.getServer().broadcastMessage("§eMehrheit: §c§lNein");
					} else if(nein == ja) {
						Bukkit.getServer().broadcastMessage("§eGleichstand!");
					} 
					getInstance().ja = 0;
					getInstance().nein = 0;
					getInstance().voted.clear();
				}
			}, 3000);
			umfrage_erstellen.remove(p);
			p.sendMessage("§bDie Umfrage wurde erstellt!");
			e.setCancelled(true);
		}
	}

}
