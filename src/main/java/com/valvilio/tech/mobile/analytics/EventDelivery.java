package com.valvilio.tech.mobile.analytics;

import androidx.annotation.NonNull;

/**
 * EventDelivery interface defines methods to support different designs for Analytics
 * transport.
 */
public interface EventDelivery {

    /**
     * Define the scheduling strategy for transport.
     *
     * @param schedulingStrategy - the strategy to use for scheduling and
     *                           transporting batches of event data.
     */
    void setSchedulingStrategy(@NonNull SchedulingStrategy schedulingStrategy);

    /**
     * Adds the provided string as an event to be delivered.
     *
     * @param event the {@link String} data to queue.
     */
    void deliver(@NonNull String event);

    /**
     * Change scheduling strategy to use this EventDelivery object with the
     * provided SchedulingStrategy.
     *
     * @param schedulingStrategy an instance of {@link SchedulingStrategy} to use.
     */
    void useStrategy(@NonNull SchedulingStrategy schedulingStrategy);

}
