package com.valvilio.shopping.applaunch;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Robolectric's job scheduler, keeping the work that the app enqueues (Robolectric's drops it) so
 * that a test can run it as the system would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowWorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    static final List<Intent> ENQUEUED = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        ENQUEUED.add(work.getIntent());
        return super.enqueue(job, work);
    }
}
