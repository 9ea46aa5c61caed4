/*
 * Base for a prompt bound to one player that waits for input and ends by completion or timeout. It
 * starts WAITING; run sends the start message, calls onStart, marks it STARTED and registers it as
 * a listener. A subclass's handle passes candidate values to callConsumer, where onResult decides
 * whether to accept, and acceptance stores the result and completes. Per-second update events
 * check the deadline, and the player typing /cancel or quitting ends it at once as a timeout; both
 * endings set the status and unregister the listener.
 */
package com.jallazo.spigot.lib.creator;

import com.jallazo.spigot.lib.events.CSUpdateEvent;
import com.jallazo.spigot.lib.listener.CSListener;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.service.Message;
import com.jallazo.spigot.lib.time.TimeType;

import java.util.Optional;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public abstract class BaseCreator<T extends CSPlugin, E extends Event, V>
    implements Creator<E, V>, CSListener<T> {

  private T plugin;

  private UUID uuid;
  /**
   * Returns true to accept a value and finish, or false to reject it and keep waiting.
   */
  private BiFunction<BaseCreator<T, E, V>, V, Boolean> onResult;
  private Consumer<Optional<Player>> onStart;
  private Consumer<Optional<Player>> onTimeout;

  private V result;

  /**
   * Volatile so a thread polling getStatus, as waitUntilCompleted does, sees changes made by the
   * event handlers.
   */
  private volatile CreatorStatus status;

  private Message startMessage;
  private Message completeMessage;
  private Message timeoutMessage;
  private Params params = Params.withRegistry();

  /**
   * Creation time in milliseconds; the deadline is start plus timeout, counted from construction,
   * not from run.
   */
  private long start;
  private long timeout;

  public BaseCreator(T plugin, UUID uuid,
      BiFunction<? extends BaseCreator<T, E, V>, V, Boolean> onResult, long timeout) {
    this.plugin = plugin;

    this.uuid = uuid;

    // Unchecked cast so a callback typed for a subclass can be stored; it receives this creator as
    // its first argument.
    this.onResult = (BiFunction<BaseCreator<T, E, V>, V, Boolean>) onResult;

    this.start = System.currentTimeMillis();
    this.timeout = timeout;

    this.status = CreatorStatus.WAITING;
  }

  @Override
  public T getPlugin() {
    return this.plugin;
  }

  @Override
  public Player getPlayer() {
    // Bukkit returns null when the player is offline, which is why the callbacks get an Optional.
    return this.getPlugin().getServer().getPlayer(this.uuid);
  }

  @Override
  public CreatorStatus getStatus() {
    return this.status;
  }

  @Override
  public Optional<V> getResult() {
    return Optional.ofNullable(this.result);
  }

  @Override
  public long getTimeout() {
    return this.timeout;
  }

  @Override
  public void handleCompletion(CreatorStatus status) {
    this.status = status;

    this.unregister();
  }

  @Override
  public void callConsumer(V value) {
    // A rejected value changes nothing, leaving the creator STARTED and listening.
    if (!this.onResult.apply(this, value))
      return;

    if (this.completeMessage != null)
      this.completeMessage.send(this.getPlayer(), this.params);

    // The result is stored before the status becomes COMPLETED.
    this.result = value;

    this.handleCompletion(CreatorStatus.COMPLETED);
  }

  @Override
  public void callTimeout() {
    if (this.timeoutMessage != null)
      this.timeoutMessage.send(this.getPlayer(), this.params);

    if (this.onTimeout != null)
      this.onTimeout.accept(Optional.ofNullable(this.getPlayer()));

    this.handleCompletion(CreatorStatus.TIMED_OUT);
  }

  protected boolean isPlayer(Entity entity) {
    return entity != null && entity.getUniqueId().equals(this.uuid);
  }

  public BaseCreator<T, E, V> setOnStart(Consumer<Optional<Player>> onStart) {
    this.onStart = onStart;
    return this;
  }

  public BaseCreator<T, E, V> setOnTimeout(Consumer<Optional<Player>> onTimeout) {
    this.onTimeout = onTimeout;
    return this;
  }

  public BaseCreator<T, E, V> setStartMessage(Message startMessage) {
    this.startMessage = startMessage;
    return this;
  }

  public BaseCreator<T, E, V> setCompleteMessage(Message completeMessage) {
    this.completeMessage = completeMessage;
    return this;
  }

  public BaseCreator<T, E, V> setTimeoutMessage(Message timeoutMessage) {
    this.timeoutMessage = timeoutMessage;
    return this;
  }

  public BaseCreator<T, E, V> setParams(Params params) {
    this.params = params;
    return this;
  }

  @Override
  public void run() {
    if (this.startMessage != null)
      this.startMessage.send(this.getPlayer(), this.params);

    if (this.onStart != null)
      this.onStart.accept(Optional.ofNullable(this.getPlayer()));

    this.status = CreatorStatus.STARTED;

    this.register();
  }

  @EventHandler
  public void onUpdate(CSUpdateEvent event) {
    if (event.getType() != TimeType.SECOND)
      return;

    // For example, start 1000 and timeout 30000 time out on the first per-second update at or
    // after 31000.
    if (event.getTimeCalled() < start + timeout)
      return;

    this.callTimeout();
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onCommand(PlayerCommandPreprocessEvent event) {
    if (!this.isPlayer(event.getPlayer()))
      return;

    // Only the exact command /cancel, in any case, counts; it is cancelled so no command runs, and
    // it ends the creator as a timeout.
    if (event.getMessage() != null && event.getMessage().equalsIgnoreCase("/cancel")) {
      event.setCancelled(true);

      this.callTimeout();
      return;
    }
  }

  @EventHandler
  public void onQuit(PlayerQuitEvent event) {
    if (!this.isPlayer(event.getPlayer()))
      return;

    this.callTimeout();
  }

}
