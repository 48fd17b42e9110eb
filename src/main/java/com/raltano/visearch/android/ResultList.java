package com.raltano.visearch.android;

import com.raltano.visearch.android.model.ImageResult;
import com.raltano.visearch.android.model.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of search results as the search service returns it.
 */
public class ResultList {
    public int page;
    public int pageLimit;
    public int total;
    /** Id of the uploaded image, for later searches in it without uploading it again. */
    public String imId;
    /** Id of the request, for tracking what the user does with its results. */
    public String reqId;
    public List<ImageResult> imageList = new ArrayList<>();
    /** The products found in the searched image, each with its box. */
    public List<ProductType> productTypes = new ArrayList<>();
}
