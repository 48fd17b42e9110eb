package com.valvilio.shopping.common.tracking;

import com.adobe.adms.measurement.ADMS_Measurement;

import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;

/**
 * Sets the variables of one Adobe measurement hit and sends it. The tracking tasks run one at a
 * time on TrackingHelper's executor, so each builder starts from cleared variables.
 */
public class TrackingBuilder {
    final ADMS_Measurement measurement;

    public TrackingBuilder() {
        measurement = ADMS_Measurement.sharedInstance();
        measurement.clearVars();
    }

    /** The campaign type reported in eVar 26, or null when there is no campaign or type. */
    public static String getCampaignStatus(GMBridgeCampaign campaign) {
        if (campaign == null || campaign.getCampaignType() == null) {
            return null;
        }
        return campaign.getCampaignType().name();
    }

    public TrackingBuilder setAppState(String appState) {
        measurement.setAppState(appState);
        return this;
    }

    public TrackingBuilder setChannel(String channel) {
        measurement.setChannel(channel);
        return this;
    }

    public TrackingBuilder setEvents(String events) {
        measurement.setEvents(events);
        return this;
    }

    public TrackingBuilder setEvar(int number, Object value) {
        measurement.setEvar(number, value == null ? null : value.toString());
        return this;
    }

    public TrackingBuilder setPropAndEvar(int number, Object value) {
        String text = value == null ? null : value.toString();
        measurement.setProp(number, text);
        measurement.setEvar(number, text);
        return this;
    }

    public void track() {
        measurement.track();
    }

    public void trackEvent(String event) {
        measurement.trackLink(event);
    }

    public void trackChannelEvent(String channel, String event) {
        measurement.setChannel(channel);
        measurement.trackLink(event);
    }
}
