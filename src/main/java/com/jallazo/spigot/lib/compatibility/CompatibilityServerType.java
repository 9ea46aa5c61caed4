package com.jallazo.spigot.lib.compatibility;

/**
 * The kind of server software, told apart by the configuration class each one ships.
 */
public enum CompatibilityServerType {

	PAPER("com.destroystokyo.paper.PaperConfig"),
	SPIGOT("org.spigotmc.SpigotConfig"),
	CRAFTBUKKIT(null);

	private final String className;

	CompatibilityServerType(String className) {
		this.className = className;
	}

	public static CompatibilityServerType current() {
		for (CompatibilityServerType type : values()) {
			try {
				if (type.className == null || Class.forName(type.className) != null) {
					return type;
				}
			}
			catch (ClassNotFoundException ignore) {
				// not this server type
			}
		}
		return CRAFTBUKKIT;
	}

}
