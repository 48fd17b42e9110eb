/*
 * Holds string values for a tracking request: cuid, reqid, imName and action are public fields
 * with matching getters, while cid is private and readable only through getCid.
 */
package com.raltano.visearch.android;

public class TrackParams {
    public String getCuid() {
        return cuid;
    }

    public String getCid() {
        return cid;
    }

    public String getReqid() {
        return reqid;
    }

    public String getImName() {
        return imName;
    }

    public String getAction() {
        return action;
    }

    public String cuid;
    public String reqid;
    public String imName;
    public String action;
    private String cid;
}
