/*
 * Splits and joins dot-separated config paths.
 */
package com.jallazo.spigot.lib.file;

public class FilePath {

	public static String[] getNodes(String nodePath) {
		return nodePath.split("\\.");
	}

	/**
	 * "a.b.c" gives "c".
	 */
	public static String getLastNode(String nodePath) {
		String[] nodes = getNodes(nodePath);
		return nodes[nodes.length - 1];
	}

	/**
	 * Skips null and empty nodes, so build("menu", null, "items") gives "menu.items".
	 */
	public static String build(String... nodes) {
		String path = "";
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null || nodes[i].isEmpty())
				continue;
			if (!path.isEmpty())
				path += ".";
			path += nodes[i];
		}

		return path;
	}
}
