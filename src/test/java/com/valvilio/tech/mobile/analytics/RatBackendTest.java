/*
 * Drives RatBackend against a Volley queue whose network is a lambda. The lambda records each
 * request body and either answers 200 or throws, depending on a flag. Events go in through deliver
 * on a single-thread executor and are stored in an SQL event database. sendRequest then posts one
 * batch, and the test waits on requestInFlight. Batches are counted by parsing the JSON array in
 * the recorded body.
 */
package com.valvilio.tech.mobile.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Delivery of queued events: batches of at most 16, and a failed send keeps its events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatBackendTest {
    /**
     * Written on the queue's network thread and read on the test thread, so a concurrent list is
     * used.
     */
    private final List<String> sentBodies = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the network thread reads the flag the test thread sets.
     */
    private volatile boolean failing;
    private ExecutorService adder;
    private RatBackend backend;

    @Before
    public void setUp() {
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            sentBodies.add(new String(request.getBody(), StandardCharsets.UTF_8));
            if (failing) {
                throw new NoConnectionError();
            }
            return new NetworkResponse(200, new byte[0], false, 0, Collections.emptyList());
        }, 1, new ExecutorDelivery(Runnable::run));
        queue.start();
        adder = Executors.newSingleThreadExecutor();
        // The backend gets the single-thread executor so the test can wait for queued adds.
        backend = new RatBackend("http://127.0.0.1/",
                new SqlEventDatabase(RuntimeEnvironment.getApplication(), "test_events"),
                adder, queue);
    }

    @Test
    public void sendsQueuedEventsInBatchesOfSixteen() throws Exception {
        deliver(20);

        // 20 queued events go out as 16, leaving 4 in the queue; the next send takes those 4.
        assertEquals(16, send());
        assertEquals(4, backend.eventQueue.size());
        assertEquals(4, send());
        assertEquals(0, backend.eventQueue.size());
    }

    @Test
    public void failedSendKeepsEventsForTheNextTry() throws Exception {
        deliver(3);
        failing = true;
        assertEquals(3, send());
        assertEquals(3, backend.eventQueue.size());

        failing = false;
        assertEquals(3, send());
        // The retry carries the same body, so the failed batch was kept whole and in order.
        assertEquals(sentBodies.get(0), sentBodies.get(1));
        assertEquals(0, backend.eventQueue.size());
    }

    private void deliver(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            backend.deliver("{\"etype\":\"pv\",\"n\":" + i + "}");
        }
        // An empty task runs after all earlier deliver tasks on the single thread; waiting on it
        // means every event is stored.
        adder.submit(() -> { }).get();
    }

    /** Runs one send and returns the number of events its request carried. */
    private int send() throws Exception {
        int before = sentBodies.size();
        backend.sendRequest();
        // Waits at most 500 × 10 ms, about 5 s, for the request to finish before reading its body.
        for (int i = 0; i < 500 && backend.requestInFlight; i++) {
            Thread.sleep(10);
        }
        String body = sentBodies.get(before);
        // The body is "cpkg_none=" followed by a JSON array of events; its length is the batch
        // size.
        return new JSONArray(body.substring("cpkg_none=".length())).length();
    }
}
