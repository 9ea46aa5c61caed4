/*
 * Caches a ranked list of leaders produced by a subclass's handleUpdate and refreshes it lazily.
 * updateLeaders returns the cached list while disabled, or until updateDelay milliseconds have
 * passed since lastUpdated, unless it is forced. getLeaders forces a refresh only while no list
 * has been fetched yet. A failed update is logged and the previous list, possibly null, is kept.
 */
package com.jallazo.spigot.lib.leaderboard;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.exception.CSException;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.service.Enableable;
import com.jallazo.spigot.lib.service.Identifiable;

import java.util.List;

public abstract class CSLeaderboard<V> implements Identifiable<String>, Enableable {

    private String id;
    private int limit = 100;
    /**
     * Default refresh interval: 1000 * 60 * 5 = 300000 ms, five minutes.
     */
    private long updateDelay = (1000 * 60) * 5;
    /**
     * Default of 10000 ms, which subclasses read as the wait limit for their query.
     */
    private long updateTimeout = (1000 * 10);

    private long lastUpdated;

    private boolean enabled = true;

    private List<V> leaders;

    public CSLeaderboard(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getLimit() {
        return this.limit;
    }

    public long getUpdateDelay() {
        return this.updateDelay;
    }

    public long getUpdateTimeout() {
        return this.updateTimeout;
    }

    public long getLastUpdated() {
        return this.lastUpdated;
    }

    public List<V> getLeaders() {
        // The first call forces a fetch even when disabled; later calls follow the delay and the
        // enabled flag.
        return this.updateLeaders(leaders == null);
    }

    protected void setLimit(int limit) {
        this.limit = limit;
    }

    protected void setUpdateDelay(long updateDelay) {
        this.updateDelay = updateDelay;
    }

    protected void setUpdateTimeout(long updateTimeout) {
        this.updateTimeout = updateTimeout;
    }

    public List<V> updateLeaders(boolean force) {
        if (!force && !this.isEnabled()) {
            return this.leaders;
        }

        // Example: with lastUpdated 1000 and delay 300000, the cached list is returned until the
        // current time reaches 301000.
        if (!force && this.leaders != null && (this.lastUpdated + this.updateDelay) > System.currentTimeMillis()) {
            return this.leaders;
        }

        try {
            List<V> leaders = this.handleUpdate(Params.withRegistry()
                    .addParam("limit", String.valueOf(this.limit)));

            // A longer result is cut to a subList view over the returned list; for example, 150
            // rows with a limit of 100 keep the first 100.
            this.leaders = leaders.size() > this.limit
                    ? leaders.subList(0, this.limit)
                    : leaders;

            // Set only after a successful fetch, so a failed update is tried again on the next
            // call.
            this.lastUpdated = System.currentTimeMillis();
            CSRegistry.registry().logger().info("Successfully updated the %d leaders for the '%s' leaderboard", this.leaders.size(), this.getId());
        } catch (CSException e) {
            CSRegistry.registry().logger().error("An error occurred while attempting to update the leaders for"
                    + "the '%s' leaderboard", e, this.getId());
        }

        return this.leaders;
    }

    protected abstract List<V> handleUpdate(Params params);

}
