/*
 * Batches queued event payloads and posts them through a Volley RequestQueue on a timer. deliver
 * adds each payload to the ClosableQueue on the executor. A repeating TimerTask, started in the
 * constructor and replaced by setSchedulingStrategy, calls sendRequest, which takes up to 16
 * entries into one RatRequest. useStrategy adds a single extra send after the strategy's delay.
 * The requestInFlight flag, cleared by the success and error listeners, stops new sends while one
 * is outstanding.
 */
package com.valvilio.tech.mobile.analytics;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

final class RatBackend implements EventDelivery {
    /**
     * Upper bound on entries taken per request; a longer queue drains over several ticks, so 40
     * entries need sends of 16, 16 and 8.
     */
    private static final int MAX_BATCH_SIZE = 16;

    /**
     * Strategy used by the constructor's first restartTimer call until setSchedulingStrategy
     * replaces it.
     */
    private @NonNull
    SchedulingStrategy schedulingStrategy = SchedulingStrategy.delayed;

    private final @NonNull
    String clientId;
    private final @NonNull
    RequestQueue requestQueue;
    private final @NonNull
    ExecutorService executor;
    private final @NonNull
    Timer timer;

    final @NonNull
    ClosableQueue<String> eventQueue;
    /**
     * volatile because it is set on the Timer thread and cleared from the Volley listener
     * callbacks.
     */
    volatile boolean requestInFlight;

    /**
     * The current repeating task, kept so restartTimer can cancel it first; without that cancel,
     * each strategy change would add another repeating sender.
     */
    private TimerTask scheduledTask;

    final Logger logger = new Logger();

    RatBackend(
            final @NonNull String clientId,
            final @NonNull ClosableQueue<String> eventQueue,
            final @NonNull ExecutorService executor,
            final @NonNull RequestQueue requestQueue) {
        this.clientId = clientId;
        this.executor = executor;
        this.eventQueue = eventQueue;
        this.requestQueue = requestQueue;
        timer = new Timer();

        restartTimer(schedulingStrategy);
    }

    @Override
    public void setSchedulingStrategy(final @NonNull SchedulingStrategy strategy) {
        schedulingStrategy = strategy;
        restartTimer(schedulingStrategy);
    }

    @Override
    @SuppressFBWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
    public void deliver(final @NonNull String payload) {
        // Null payloads are dropped before reaching the executor.
        if (payload == null) {
            return;
        }
        // The add runs on the executor, so deliver returns before the payload is queued, and a
        // sendRequest right after may not see it.
        executor.submit(
                () -> {
                    eventQueue.add(payload);
                });
    }

    @Override
    public void useStrategy(final @NonNull SchedulingStrategy strategy) {
        logger.debug("scheduling delivery in %d seconds", Integer.valueOf(strategy.clampedDelay()));
        // One-shot send independent of the repeating task; purge then removes cancelled tasks from
        // the timer's queue.
        timer.schedule(
                createTimerTask(() -> sendRequest()),
                strategy.clampedDelay() * 1000L);
        timer.purge();
    }

    private void restartTimer(final @NonNull SchedulingStrategy strategy) {
        if (scheduledTask != null) {
            scheduledTask.cancel();
        }

        scheduledTask = createTimerTask(() -> sendRequest());
        // scheduleAtFixedRate rejects a zero period, so the delay has a floor of 100 ms. A
        // 0-second strategy repeats every 100 ms, a 5-second one every 5000 ms, and the first run
        // waits the same delay.
        int delayInMillis = Math.max(100, strategy.clampedDelay() * 1000);
        timer.scheduleAtFixedRate(scheduledTask, delayInMillis, delayInMillis);
    }

    final void sendRequest() {
        // A tick that arrives while a request is outstanding does nothing; a later tick tries
        // again once a listener clears the flag.
        if (requestInFlight) {
            logger.debug("Skipping request delivery because there already is a request in flight");
            return;
        }

        if (eventQueue.size() > 0) {
            requestInFlight = true;
            // size is captured now, so both listeners report and discard exactly the number of
            // entries sent, even if more events are queued meanwhile.
            final Collection<String> payload = eventQueue.take(MAX_BATCH_SIZE);
            final int size = payload.size();
            logger.debug("RAT PAYLOAD ->\n%s", payload.toString());

            RatRequest ratRequest =
                    new RatRequest.Builder(clientId)
                            .setPayload(payload.toString())
                            .setListener(
                                    new Response.Listener<Void>() {
                                        @Override
                                        public void onResponse(Void response) {
                                            logger.debug("Successfully delivered %d events to RAT", Integer.valueOf(size));
                                            // discard runs only in the success listener; a false
                                            // result is just logged, and the flag is cleared
                                            // either way.
                                            boolean success = eventQueue.discard(size);
                                            if (success) {
                                                logger.debug(
                                                        "Deleted %d events from event db, %d events remaining ",
                                                        Integer.valueOf(size), Integer.valueOf(eventQueue.size()));
                                            } else {
                                                logger.warn("Failed to delete %d events from event db", Integer.valueOf(size));
                                            }
                                            requestInFlight = false;
                                        }
                                    })
                            .setErrorListener(
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            logger.debug(error, "Failed to deliver %d events to RAT",
                                                    Integer.valueOf(size));
                                            // No discard here; only the flag is cleared, so a
                                            // later tick can send again.
                                            requestInFlight = false;
                                        }
                                    })
                            .build();

            // delivery attempt
            logger.debug("Starting request to send %d events to RAT", Integer.valueOf(size));
            requestQueue.add(ratRequest);

        } else {
            logger.debug("Skipping request delivery there are no events to deliver to RAT");
            requestInFlight = false;
        }
    }

    /**
     * Wraps a Runnable in a fresh TimerTask, since a Timer refuses a task that has already been
     * scheduled and each schedule call therefore needs its own instance.
     */
    private static TimerTask createTimerTask(final @NonNull Runnable runnable) {
        return new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        };
    }
}
