// Stand-in for the Bukkit API: a player on the stand-in server; what the player sees is printed.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final boolean op;
	private final Collection<String> nodes;
	private final int number;
	private final Inventory inventory = new Inventory(36, "inventory");
	private Inventory open;
	private Location location;
	private int heldSlot;

	public Player(Server server, String name, boolean op, Collection<String> nodes, int number) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.nodes = nodes;
		this.number = number;
		this.location = new Location(number * 100, 64, -number * 50);
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	/**
	 * Health and, below, food level are fixed at full here; Bukkit reports the current values.
	 */
	public double getHealth() {
		return 20.0;
	}

	public int getFoodLevel() {
		return 20;
	}

	public InetSocketAddress getAddress() {
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), 50000 + number);
	}

	public GameMode getGameMode() {
		return GameMode.SURVIVAL;
	}

	public World getWorld() {
		return new World();
	}

	public Location getLocation() {
		return location;
	}

	public boolean isOp() {
		return op;
	}

	@Override
	public boolean hasPermission(String node) {
		return op || nodes.contains(node);
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(heldSlot, item);
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		server.print("[" + name + "] opens " + inventory);
	}

	public void closeInventory() {
		open = null;
		server.print("[" + name + "] closes the menu");
	}

	public boolean performCommand(String command) {
		return server.dispatch(this, command);
	}

	public void kickPlayer(String message) {
		server.kick(this, message);
	}

	public void teleport(Player target) {
		location = target.getLocation();
		server.print(name + " is teleported to " + location);
	}

	/**
	 * This only prints; nothing is hidden, unlike Bukkit, where the other player stays out of this
	 * player's view until showPlayer.
	 */
	public void hidePlayer(Player player) {
		server.print(name + " no longer sees " + player.getName());
	}

	public void showPlayer(Player player) {
		server.print(name + " sees " + player.getName() + " again");
	}
}
