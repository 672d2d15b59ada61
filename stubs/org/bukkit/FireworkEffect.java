// Stand-in da API Bukkit 1.8.
package org.bukkit;

public final class FireworkEffect {
	private final Color color;
	private final Type type;

	public enum Type {
		BALL, BALL_LARGE, STAR, BURST
	}

	private FireworkEffect(Color color, Type type) {
		this.color = color;
		this.type = type;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		private Color color;
		private Type type = Type.BALL;

		public Builder withColor(Color color) {
			this.color = color;
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public FireworkEffect build() {
			// Builds even with no colour; Bukkit refuses an effect without colours.
			return new FireworkEffect(color, type);
		}
	}

	public String toString() {
		return type + " " + color;
	}
}
