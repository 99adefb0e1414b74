// Stand-in for the Minecraft server and for the Bukkit API's Server: it loads the plug-in from
// plugin.yml, then takes console lines (see README) and prints what each player sees.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final List<Player> players = new ArrayList<Player>();
	private final String motd;
	private boolean whitelist;
	private boolean running = true;
	private int logins;

	public Server(File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		Properties properties = new Properties();
		File file = new File(folder, "server.properties");
		if(file.exists()) {
			try(InputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
		}
		motd = properties.getProperty("motd", "A Minecraft Server");
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for(Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(name.toString(), new Command(name.toString()));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands);
		plugin.onEnable();
		print("Enabled " + description.get("name") + " " + description.get("version"));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null && server.running; line = in.readLine()) {
			server.handle(line);
		}
		if(server.running) {
			server.shutdown();
		}
	}

	public void handle(String line) {
		String[] words = line.trim().split(" +");
		Player player = words.length > 1 ? getPlayer(words[0]) : null;
		String rest = line.trim().substring(words[0].length()).trim();
		if(words[0].equals("ping")) {
			print("MOTD: " + pluginManager.callEvent(new ServerListPingEvent(motd)).getMotd());
		} else if(words[0].equals("tick")) {
			for(int i = Integer.parseInt(words[1]); i > 0; i--) {
				scheduler.tick();
			}
		} else if(words[0].equals("stop")) {
			shutdown();
		} else if(words[0].equals("join")) {
			boolean op = words.length > 2 && words[2].equals("op");
			join(new Player(this, words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length), ++logins));
		} else if(player == null) {
			print("Unknown console line: " + line);
		} else if(rest.startsWith("/")) {
			player.performCommand(rest.substring(1));
		} else if(words.length == 3 && words[1].equals("click")) {
			click(player, Integer.parseInt(words[2]));
		} else if(words.length == 3 && words[1].equals("use")) {
			player.setHeldItemSlot(Integer.parseInt(words[2]));
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItem(Integer.parseInt(words[2]))));
		} else if(!pluginManager.callEvent(new AsyncPlayerChatEvent(player, rest)).isCancelled()) {
			broadcastMessage("<" + player.getName() + "> " + rest);
		}
	}

	private void join(Player player) {
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		if(whitelist && !player.isOp()) {
			login.setResult(PlayerLoginEvent.Result.KICK_WHITELIST);
			login.setKickMessage("You are not on the whitelist of this server.");
		}
		if(pluginManager.callEvent(login).getResult() != PlayerLoginEvent.Result.ALLOWED) {
			print(player.getName() + " is refused: " + login.getKickMessage());
			return;
		}
		players.add(player);
		print(player.getName() + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		print("[" + player.getName() + "] " + player.getInventory());
	}

	private void click(Player player, int slot) {
		Inventory inventory = player.getOpenInventory();
		if(inventory == null) {
			print(player.getName() + " has no inventory open");
		} else if(!pluginManager.callEvent(new InventoryClickEvent(player, inventory, slot)).isCancelled() && inventory.getItem(slot) != null) {
			print("[" + player.getName() + "] takes " + inventory.getItem(slot));
			inventory.setItem(slot, null);
		}
	}

	public boolean dispatch(Player player, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if(words[0].equalsIgnoreCase("stop")) {
			if(player.hasPermission("bukkit.command.stop")) {
				shutdown();
			} else {
				player.sendMessage("§cYou may not use /stop.");
			}
			return true;
		}
		if(command == null) {
			player.sendMessage("Unknown command: /" + words[0]);
			return false;
		}
		return command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void print(String line) {
		out.println(line);
	}

	public String getMotd() {
		return motd;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players);
	}

	public Player getPlayer(String name) {
		Player match = null;
		for(Player player : players) {
			if(player.getName().equals(name)) {
				return player;
			}
			if(player.getName().toLowerCase().startsWith(name.toLowerCase()) && (match == null || player.getName().length() < match.getName().length())) {
				match = player;
			}
		}
		return match;
	}

	/**
	 * Only online players get the message here; Bukkit's broadcastMessage also sends it to the
	 * console.
	 */
	public int broadcastMessage(String message) {
		for(Player player : players) {
			player.sendMessage(message);
		}
		return players.size();
	}

	/**
	 * The owner is ignored and any size is accepted here; Bukkit throws IllegalArgumentException
	 * unless the size is a multiple of 9.
	 */
	public Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}

	public boolean hasWhitelist() {
		return whitelist;
	}

	public void setWhitelist(boolean whitelist) {
		this.whitelist = whitelist;
	}

	public void kick(Player player, String message) {
		players.remove(player);
		print(player.getName() + " is kicked: " + message);
	}

	/**
	 * This only clears running and prints; no plug-in's onDisable is called, whereas Bukkit
	 * disables its plug-ins on shutdown.
	 */
	public void shutdown() {
		running = false;
		print("Stopping the server");
	}
}
