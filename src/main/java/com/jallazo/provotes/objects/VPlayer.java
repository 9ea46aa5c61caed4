/*
 * Holds one player's vote counters, reminder flag, pending rewards and last vote time as a plain
 * mutable object. PlayerLoader loads and saves it, and VPlayerManager caches it while the player
 * is online. LeaderboardType reads weekly, currentMonth and votes for the weekly, monthly and
 * lifetime boards.
 */
package com.jallazo.provotes.objects;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A player's vote counts and settings as stored in players.yml or the ProVotes table.
 */
public class VPlayer {

	private final UUID uuid;
	/**
	 * Compared against the plugin's maxDailyVotes to decide vote_now.
	 */
	private int dailyVotes;
	private int weekly;
	private int currentMonth;
	/**
	 * Read by the last_month placeholder, and no leaderboard type uses it.
	 */
	private int lastMonth;
	private int votes;
	/**
	 * A new player starts with reminders on.
	 */
	private boolean reminders = true;
	private int pending;
	/**
	 * Starts as an empty list, and the getter returns this live list, so callers can add to it or
	 * clear it in place.
	 */
	private List<String> pendingActions = new ArrayList<>();
	/** yyyy-MM-dd HH:mm:ss, null if never voted */
	private String lastVoted;

	public VPlayer(UUID uuid) {
		this.uuid = uuid;
	}

	public UUID getUUID() {
		return uuid;
	}

	public int getDailyVotes() {
		return dailyVotes;
	}

	public void setDailyVotes(int dailyVotes) {
		this.dailyVotes = dailyVotes;
	}

	public int getWeekly() {
		return weekly;
	}

	public void setWeekly(int weekly) {
		this.weekly = weekly;
	}

	public int getCurrentMonth() {
		return currentMonth;
	}

	public void setCurrentMonth(int currentMonth) {
		this.currentMonth = currentMonth;
	}

	public int getLastMonth() {
		return lastMonth;
	}

	public void setLastMonth(int lastMonth) {
		this.lastMonth = lastMonth;
	}

	public int getVotes() {
		return votes;
	}

	public void setVotes(int votes) {
		this.votes = votes;
	}

	public boolean isReminders() {
		return reminders;
	}

	public void setReminders(boolean reminders) {
		this.reminders = reminders;
	}

	public int getPending() {
		return pending;
	}

	public void setPending(int pending) {
		this.pending = pending;
	}

	public List<String> getPendingActions() {
		return pendingActions;
	}

	/**
	 * Replaces the list reference, so later changes to the old list are not seen here.
	 */
	public void setPendingActions(List<String> pendingActions) {
		this.pendingActions = pendingActions;
	}

	public String getLastVoted() {
		return lastVoted;
	}

	public void setLastVoted(String lastVoted) {
		this.lastVoted = lastVoted;
	}
}
