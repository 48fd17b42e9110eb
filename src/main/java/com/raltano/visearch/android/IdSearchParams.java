package com.raltano.visearch.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class contains the parameters for an ID Search (i.e. search with an image ID). Use this with {@link ViSearch#searchById(IdSearchParams)}.
 */

public class IdSearchParams extends SearchParams {
    private String imageName;

    /** Default constructor. Creates a blank {@link IdSearchParams} object. */
    public IdSearchParams() {
    }

    /**
     * Creates an {@link IdSearchParams} with the given image name.
     * @param imageName the image name of the image to search.
     */
    public IdSearchParams(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Retrieves the image name of the image of the search.
     * @return the image name of the image to search.
     */
    public String getImageName() {
        return imageName;
    }
    
    /**
     * Creates a list of HTTP parameters to send with the request.
     * @return a list of HTTP query parameters to send with the search request.
     */
    @Override
    public final Map<String, List<String>> buildParams() {
        // Base parameters are built first, so the im_name put below replaces any im_name key added
        // from custom parameters.
        Map<String, List<String>> params = super.buildParams();

        final String value = imageName;
        List<String> valueList = new ArrayList<String>();
        // The name is added even when null; searchById rejects a null or empty name before this is
        // used.
        valueList.add(value);
        params.put("im_name", valueList);
        return params;
    }
}
