// Stand-in for the Bukkit API: the stand-in server has one world, "world".
package org.bukkit;

public class World {
	public String getName() {
		return "world";
	}
}
