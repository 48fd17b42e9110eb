package com.valvilio.tech.mobile.analytics;

/**
 * <p>Describes a strategy for scheduling event delivery.</p>
 *
 */
public abstract class SchedulingStrategy {

  /**
   * Describes the receiver's scheduling delay in seconds.
   *
   * @return the delay in seconds
   */
  public abstract int getDelay();

  @SuppressWarnings("checkstyle:magicnumber")
  final int clampedDelay() {
    // Bounds the delay to 0–60 seconds, e.g. -5 becomes 0 and 90 becomes 60.
    return Math.min(Math.max(0, getDelay()), 60);
  }

  /**
   * A strategy without delay.
   */
  static final SchedulingStrategy immediate = forDelay(0);


  /**
   * A strategy with a delay of 60 seconds.
   */
  static final SchedulingStrategy delayed = forDelay(60);

  /**
   * Creates a strategy with the given time interval for sending events.
   *
   * @param seconds the delay in seconds.
   * @return a send strategy with the given send delay time.
   */
  static SchedulingStrategy forDelay(final int seconds) {
    // Stores the value as given. Only clampedDelay bounds it.
    return new SchedulingStrategy() {
      @Override
      public int getDelay() {
        return seconds;
      }
    };
  }
}
