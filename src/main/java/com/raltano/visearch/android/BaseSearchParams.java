/*
 * Holds the optional settings that every search shares, as nullable boxed fields so that an unset
 * value can be told apart from zero or false. Each setter returns this, so calls chain, for
 * example new X().setLimit(10).setPage(2). The static helpers build the multi-valued map,
 * parameter name to list of values, that subclasses such as UploadSearchParams fill in their
 * buildParams.
 */
package com.raltano.visearch.android;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters shared by every search; {@link SearchParams#buildParams()} turns them into query
 * parameters. A null value is not sent.
 */
public class BaseSearchParams {
    /**
     * Package-private, so code in this package reads them directly; null means unset.
     */
    Integer limit;
    Integer page;
    Boolean score;
    Float scoreMin;
    Float scoreMax;
    Boolean qInfo;
    Boolean getAllFl;
    Map<String, String> custom;
    Map<String, String> fq;
    List<String> fl;
    private Charset charset = Charset.forName("UTF-8");

    public BaseSearchParams setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public BaseSearchParams setPage(Integer page) {
        this.page = page;
        return this;
    }

    /** Whether the reply gives each result's similarity score. */
    public BaseSearchParams setScore(Boolean score) {
        this.score = score;
        return this;
    }

    public BaseSearchParams setScoreMin(Float scoreMin) {
        this.scoreMin = scoreMin;
        return this;
    }

    public BaseSearchParams setScoreMax(Float scoreMax) {
        this.scoreMax = scoreMax;
        return this;
    }

    public BaseSearchParams setQInfo(Boolean qInfo) {
        this.qInfo = qInfo;
        return this;
    }

    /** Whether the reply gives every metadata field of each result. */
    public BaseSearchParams setGetAllFl(Boolean getAllFl) {
        this.getAllFl = getAllFl;
        return this;
    }

    public BaseSearchParams setCustom(Map<String, String> custom) {
        this.custom = custom;
        return this;
    }

    /** Filter queries, field name to value. */
    public BaseSearchParams setFq(Map<String, String> fq) {
        this.fq = fq;
        return this;
    }

    public BaseSearchParams setFl(List<String> fl) {
        this.fl = fl;
        return this;
    }

    public Charset getCharset() {
        return charset;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    /**
     * Appends instead of replacing, so one name can carry several values: addParam(m, "fl", "a")
     * then addParam(m, "fl", "b") gives {"fl": ["a", "b"]}, which HttpInstance sends as fl=a&fl=b.
     * The list is created on the first value for a key.
     */
    static void addParam(Map<String, List<String>> map, String key, String value) {
        List<String> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    /**
     * A new mutable HashMap on each call, so the order of parameter names is not kept.
     */
    static Map<String, List<String>> newParams() {
        return new HashMap<>();
    }
}
