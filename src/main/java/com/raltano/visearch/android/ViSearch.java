package com.raltano.visearch.android;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.raltano.visearch.android.api.impl.SearchOperationsImpl;
import com.raltano.visearch.android.api.impl.TrackOperationsImpl;
import com.raltano.visearch.android.http.HttpInstance;
import com.raltano.visearch.android.http.MultiPartRequest;
import com.raltano.visearch.android.http.ResponseErrorListener;
import com.raltano.visearch.android.http.ResponseListener;
import com.raltano.visearch.android.util.ViSearchUIDManager;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This client is used for image-based searches using pre-indexed images inside a visearch database. It wraps {@link SearchOperationsImpl}.
 */

public class ViSearch{

    /**
     * This interface contains callbacks that should be triggered after search results are received or if errors occur.
     */
    public interface ResultListener {
        /** 
         * Callback for search request
         * @param list The {@link ResultList} object containing the search result.
         */
        void onResult(ResultList list);

        /**
         * Callback when there is an error
         * @param responseContent the content string received with the error
         */
        void onError(String responseContent);
    }

    private SearchOperationsImpl searchOps;
    private TrackOperationsImpl trackOps;
    /**
     * Searches pass the listener held at call time, so it must be set before searching.
     */
    private ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * A builder for {@link ViSearch}. The keyword arguments are used to create the new {@link ViSearch} instance.
     */
    public static class Builder {
        private String secretKey;
        private String endpoint;
        private String accessKey;
        private String userAgent;


        /**
         * @param accessKey Access Key for the Visual Search account.
         */
        public Builder(String accessKey) {
            this.accessKey = accessKey;
            // Default endpoint and user agent, passed unchanged by build to SearchOperationsImpl.
            endpoint = "https://visearch.raltano.com";
            userAgent = "visearch-android-sdk/1.3.3";
        }

        /**
         * Builds the {@link ViSearch} instance with the current builder configurations.
         * 
         * @param context a valid application context.
         * @return a new {@link ViSearch} instance.
         */
        public final ViSearch build(Context context) {
            return new ViSearch(context, accessKey, secretKey, endpoint, userAgent);
        }
    }

    private ViSearch(Context context, String accessKey, String secretKey, String endpoint, String userAgent) {

        // The application context is used, so no activity context is handed to the UID manager.
        ViSearchUIDManager.initialize(context.getApplicationContext());
        searchOps = new SearchOperationsImpl(endpoint, context, accessKey, secretKey, userAgent);
        trackOps = new TrackOperationsImpl(context, accessKey);
    }

    /**
     * This cancels all pending requests sent by {@link #searchByUpload(UploadSearchParams)} and {@link #searchById(IdSearchParams)}.
     */
    public final void cancelAll() {
        HttpInstance httpInstance = searchOps.httpInstance;
        // Before a request queue exists there is nothing to cancel, and no exception is thrown.
        if (httpInstance.requestQueue != null) {
            RequestQueue requestQueue = httpInstance.requestQueue;
            final Context tag = HttpInstance.context;
            // With a queue present, a null shared context throws instead of cancelling anything.
            if (tag == null) {
                throw new IllegalArgumentException("Cannot cancelAll with a null tag");
            }
            // cancels the requests tagged with the shared context
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return request.getTag() == tag;
                }
            });
            // This filter matches every request, so the whole queue is cancelled, not only tagged
            // requests.
            httpInstance.requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }


    /**
     * Searches with an image in the database.
     * <p>
     * <b>This method is non-blocking (async) and will return immediately.</b>
     * <p>
     * Results can be obtained through the callback.
     *
     * @param params The {@link IdSearchParams} object containing search parameters.
     */
    public final void searchById(IdSearchParams params) {
        // A ViSearchException is caught below, so a bad parameter is reported through the
        // listener's onError.
        try {
            String imageName = params.getImageName();
            // A null or empty image name stops the search before any request is queued.
            if (imageName == null || imageName.isEmpty()) {
                throw new ViSearchException("Missing parameter, image name is empty");
            }
            searchOps.httpInstance.addRequest(SearchOperationsImpl.baseUrl + "/search", params.buildParams(), "search", listener);
        } catch (ViSearchException e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            return;
        }
    }


    /**
     * Searches with an image that is not stored in the search database.
     * <p>
     * <b>This method is non-blocking (async) and will return immediately.</b>
     * <p>
     * Results can be obtained through the callback.
     *
     * @param params The {@link UploadSearchParams} containing search parameters.
     */
    public final void searchByUpload(UploadSearchParams params) {
        try {
            // getImage() is checked first, so a missing image gives null bytes instead of an
            // exception.
            byte[] imageBytes = params.getImage() != null ? params.getImage().getByteArray() : null;
            String imageUrl = params.getImageUrl();
            String imId = params.getImId();
            // At least one of image bytes, image URL or im id is required; empty strings count as
            // missing.
            if (imageBytes == null && (imageUrl == null || imageUrl.isEmpty()) && (imId == null || imId.isEmpty())) {
                throw new ViSearchException("Missing parameter, image empty");
            }
            // When bytes are present, the multipart upload is used whatever the URL or im id hold.
            if (imageBytes != null) {
                // image data is uploaded as a multipart request
                HttpInstance httpInstance = searchOps.httpInstance;
                String url = SearchOperationsImpl.baseUrl + "/uploadsearch";
                Map<String, List<String>> queryParams = params.buildParams();
                Charset charset = params.getBaseSearchParams().getCharset();
                // HttpInstance.context must be non-null here; only ViSearchException is caught by
                // this method.
                ResponseListener responseListener = new ResponseListener(listener,
                        new TrackOperationsImpl(HttpInstance.context.getApplicationContext(), httpInstance.accessKey), "uploadsearch");
                // A null result from buildParams becomes an empty map, so the request always gets
                // a map.
                Map<String, List<String>> requestParams = queryParams == null ? new HashMap<String, List<String>>() : queryParams;
                MultiPartRequest request = new MultiPartRequest(url, requestParams, charset, imageBytes, httpInstance.accessKey,
                        httpInstance.secretKey, httpInstance.userAgent, responseListener, new ResponseErrorListener(listener));
                // The tag is the shared context, which the first filter in cancelAll matches.
                request.setTag(HttpInstance.context);
                httpInstance.getRequestQueue().add(request);
                return;
            }
            // Reached only without image bytes, so the URL or im id is what the search uses.
            searchOps.httpInstance.addRequest(SearchOperationsImpl.baseUrl + "/uploadsearch", params.buildParams(), "uploadsearch", listener);
        } catch (ViSearchException e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }

    }

}
