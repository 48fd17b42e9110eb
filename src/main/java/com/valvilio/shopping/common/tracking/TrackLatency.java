package com.valvilio.shopping.common.tracking;

import android.text.TextUtils;

import com.newrelic.agent.android.NewRelic;
import com.valvilio.shopping.applaunch.buildstrategy.GMCurrentBuildStrategy;
import com.valvilio.shopping.applaunch.buildstrategy.GMProductionBuildStrategy;
import com.valvilio.shopping.common.mall.MallConfigManager;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;

/**
 * Latency tracking using NewRelic
 */
public class TrackLatency {

    private static final String TAG = TrackLatency.class.getSimpleName();

    /**
     * Static method to return an instance.
     *
     * @return TrackLatency
     */
    public static TrackLatency newInstance() {
        return new TrackLatency();
    }

    /**
     * Records a custom network load event in NewRelic.
     *
     * @param duration The time it took for the network task in milliseconds
     * @param requestUrl the request url for the call
     */
    public static void recordNetworkLoad(long duration, String requestUrl) {
        // Nothing is recorded when there is no mall config or NewRelic is disabled in it.
        GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
        if (mallConfig != null && mallConfig.newRelicEnabled) {
            Map<String, Object> eventAttributes = new HashMap<>();
            eventAttributes.put("name", "Network Load");
            // Every build strategy other than production is reported as DEV.
            String env =
                GMCurrentBuildStrategy.INSTANCE.getStrategy() instanceof GMProductionBuildStrategy
                    ? "PROD"
                    : "DEV";
            eventAttributes.put("environment", env);
            // The marketplace attribute is left out when the mall id is empty.
            if (!TextUtils.isEmpty(mallConfig.getMallId())) {
                eventAttributes.put("marketplace", mallConfig.getMallId());
            }
            // Converts milliseconds to seconds, e.g. 1500 becomes 1.5.
            eventAttributes.put("duration", (double) duration / 1000);
            eventAttributes.put("endpoint", requestUrl);
            NewRelic.recordEvent("Network Load", eventAttributes);
        }
    }
}
