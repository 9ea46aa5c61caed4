package com.jallazo.provotes.managers;

import com.jallazo.provotes.ProVotes;
import com.jallazo.spigot.lib.action.ActionList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * The vote party of party.yml: every counted vote raises a global counter, kept in party.yml, and
 * when it reaches the target the party's actions run for each online player and the counter
 * starts again from zero.
 */
public class PartyManager {

	private ProVotes plugin;

	private int globalCounter;
	private int target;

	public PartyManager(ProVotes plugin) {
		this.plugin = plugin;
		this.globalCounter = plugin.getPartyFile().getInt("counter");
		this.target = plugin.getPartyFile().getInt("settings.target");
	}

	public synchronized void addVote() {
		if (this.globalCounter + 1 >= this.target) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				new ActionList(plugin.getPartyFile().getStringList("actions"), player).run();
			}
			setGlobalCounter(0);
		} else {
			setGlobalCounter(this.globalCounter + 1);
		}
	}

	public synchronized void setGlobalCounter(int counter) {
		this.globalCounter = counter;
		YamlConfiguration file = plugin.getPartyFile();
		file.set("counter", counter);
		plugin.savePartyFile(file);
	}

	public int getGlobalCounter() {
		return this.globalCounter;
	}

	public int getTarget() {
		return this.target;
	}
}
