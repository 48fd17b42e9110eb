package com.raltano.visearch.android.model;

import java.util.Map;

/**
 * One result of a search: the name of the matching image in the database and its metadata.
 */
public class ImageResult {
    private final String imageName;
    private final Map<String, String> metaData;

    public ImageResult(String imageName, Map<String, String> metaData) {
        this.imageName = imageName;
        this.metaData = metaData;
    }

    public String getImageName() {
        return imageName;
    }

    public Map<String, String> getMetaData() {
        return metaData;
    }
}
