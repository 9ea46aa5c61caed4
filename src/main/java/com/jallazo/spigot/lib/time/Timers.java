package com.jallazo.spigot.lib.time;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.events.CSUpdateEvent;
import com.jallazo.spigot.lib.service.CSService;
import com.jallazo.spigot.lib.service.Disableable;

import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

/**
 * A class to represent our {@link CSTimer}'s.
 *
 */
public class Timers extends CSService<String, CSTimer> implements Disableable {

  /**
   * Creates a instance of a service to manage timers
   */
  public Timers() {
    super("timers");

    register(ALL);
  }

  /**
   * Field initializers run after super() returns and before the rest of the constructor, so ALL is
   * filled when register(ALL) runs.
   */
  private final List<CSTimer> ALL = Arrays.asList(createTimer(TimeType.SECOND),
      createTimer(TimeType.MINUTE), createTimer(TimeType.HOURLY), createTimer(TimeType.DAILY));

  @Override
  protected String getHeaderMessage() {
    return "Loadings Timers";
  }

  @Override
  protected String getRegisterMessage(CSTimer object) {
    return String.format("Registered timer with the identifier '%s', with a duration of %d",
        object.getId(), object.getDuration());
  }

  @Override
  public void disable() {
    // Timer threads that are not cancelled here keep running after disable.
    getAll().values().forEach(timer -> timer.cancel());
  }

  @Override
  public void register(CSTimer timer) {
    super.register(timer);
    // Scheduling happens on registration, so registering the same timer twice makes the Timer
    // throw.
    timer.schedule();
  }

  /**
   * More reliable method to retrieve a timer from the id. Short for
   * service.getById(TimeType.toString())
   *
   * @param time The type of timer to get
   * @return The CSTimer requested
   */
  public CSTimer getByTimeType(TimeType time) {
    // Ids are TimeType.toString(), matching createTimer.
    return getById(time.toString());
  }

  private CSTimer createTimer(TimeType type) {
    return new CSTimer(type.toString(), new TimerTask() {
      @Override
      public void run() {
        // Runs on the timer's own thread, so the event is dispatched off the server main thread.
        callUpdateEvent(type.toString(), type);
      }
    }, type.millisecondsUntil(), type.getDuration());
  }

  /**
   * Calls a CSUpdateEvent to notify any listeners that this timer has been executed
   *
   * @param id The id of the timer that has ran
   * @param type {@link TimeType} of the timer that has ran
   */

  public void callUpdateEvent(String id, TimeType type) {
    CSUpdateEvent event = new CSUpdateEvent(id, type);

    CSRegistry.registry().dispatchEvent(event);
  }
}
