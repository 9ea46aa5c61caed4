/*
 * Fills world placeholders from a World param: uuid, name, difficulty, pvp, the whole spawn
 * location and the spawn block coordinates. If there is no World param it uses the world of an
 * Entity param. If neither gives a world, the text is returned unchanged.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.formatters.LocationFormatter;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public class WorldReplacer extends BasePlaceholderReplacer {

	public WorldReplacer() {
		super("world", true, false);
	}

	@Override
	public String handleReplace(String value, Params params) {

		World world = params.getParam(World.class);
		// The entity fallback is used only when getParam returned no World and an Entity param is
		// present.
		if (world == null && params.hasRequiredParams(Entity.class)) {
			world = params.getParam(Entity.class).getWorld();
		}
		if (world == null) {
			return value;
		}

		value = strReplace(value, "uuid", world.getUID().toString());
		value = strReplace(value, "name", world.getName());
		value = strReplace(value, "difficulty", world.getDifficulty().toString());
		value = strReplace(value, "pvp", world.getPVP());

		// The spawn is read once and reused. "spawn" is formatted as a whole location by
		// LocationFormatter, while the three block entries give integer coordinates.
		Location spawn = world.getSpawnLocation();
		value = strReplace(value, "spawn", LocationFormatter.instance(), spawn);
		value = strReplace(value, "spawn_block_x", spawn.getBlockX());
		value = strReplace(value, "spawn_block_y", spawn.getBlockY());
		value = strReplace(value, "spawn_block_z", spawn.getBlockZ());

		return(value);

	}

}
