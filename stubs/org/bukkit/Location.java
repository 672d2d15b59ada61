// Stand-in da API Bukkit 1.8.
package org.bukkit;

public class Location implements Cloneable {
	private final World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location clone() {
		return new Location(world, x, y, z);
	}

	/**
	 * This world-and-coordinates text is the stub's own; Bukkit's Location prints differently.
	 */
	public String toString() {
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
