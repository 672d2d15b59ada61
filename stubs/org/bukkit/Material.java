// Stand-in da API Bukkit 1.8.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), WOOL(35), CHEST(54), STAINED_GLASS_PANE(160), DIAMOND(264), GOLD_INGOT(266), DIAMOND_SWORD(276),
	REDSTONE(331), INK_SACK(351), GOLD_NUGGET(371), EMERALD(388);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		// Ids outside these twelve give null here; Bukkit knows far more.
		for (Material m : values()) if (m.id == id) return m;
		return null;
	}
}
