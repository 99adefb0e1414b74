// Stand-in for the Bukkit API: the item types that the plug-in and its config name.
package org.bukkit;

public enum Material {
	ANVIL, BANNER, BARRIER, BEACON, BED, BLAZE_ROD, BOOK, COMPASS, EMERALD, EYE_OF_ENDER, GLASS, GRASS, PAPER,
	REDSTONE_BLOCK, REDSTONE_TORCH_ON, SKULL_ITEM, STICK, WATCH, WOOD;

	public static Material getMaterial(String name) {
		for(Material material : values()) {
			if(material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
