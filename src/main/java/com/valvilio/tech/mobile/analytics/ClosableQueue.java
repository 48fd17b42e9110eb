package com.valvilio.tech.mobile.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Collection;

/**
 * Uniform API to standardize different queue implementations.
 *
 * @param <T> Generic indicator of queued entities.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface ClosableQueue<T> {

    /**
     * Remove and return queued messages.
     *
     * @param max Limit of returned items.
     * @return {@code T} entries in this queue.
     */
    @NonNull
    Collection<T> take(int max);

    /**
     * Add item to end of queue.
     */
    void add(@NonNull T entity);

    /**
     * Remove no more (but possibly less) {@code max} queue items from head of
     * queue.
     *
     * @return True if one or more items were discarded from the queue.
     */
    boolean discard(int max);

    /**
     * Get number of messages in queue. As an advice to the caller, the
     * authoritative count is only available in the return of the
     * {@link #take(int)} method.
     *
     * @return Estimated number of messages in the queue.
     * @see #take(int)
     */
    int size();
}
