/*
 * Builds a Volley POST whose body has one form part per parameter value followed by the JPEG
 * image. Authentication follows the GET searches: the access key goes in the query when there is
 * no secret key, otherwise HttpInstance.headers adds Basic authorization. The body is rebuilt on
 * each getBody call from the params, charset and image bytes given to the constructor. The reply
 * is decoded with the charset from its headers and handed to the listener on delivery.
 */
package com.raltano.visearch.android.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * A POST of the search parameters and the image as multipart/form-data; the reply body goes to
 * the listener as text.
 */
public class MultiPartRequest extends Request<String> {
    /**
     * Fixed once per class load from the clock, so every request of the process shares it;
     * getBodyContentType and getBody must use the same value.
     */
    private static final String BOUNDARY = "visearch-" + Long.toHexString(System.nanoTime());

    private final Map<String, List<String>> params;
    private final Charset charset;
    private final byte[] image;
    private final String accessKey;
    private final String secretKey;
    private final String userAgent;
    private final Response.Listener<String> listener;

    public MultiPartRequest(String url, Map<String, List<String>> params, Charset charset,
            byte[] image, String accessKey, String secretKey, String userAgent,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, secretKey == null ? url + "?access_key=" + accessKey : url, errorListener);
        this.params = params;
        this.charset = charset;
        this.image = image;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return HttpInstance.headers(accessKey, secretKey, userAgent);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // Each value becomes its own part, so a name with two values gives two parts with the
            // same name, each laid out as boundary line, disposition, blank line, value, CRLF.
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                            + entry.getKey() + "\"\r\n\r\n").getBytes(charset));
                    body.write(value.getBytes(charset));
                    body.write("\r\n".getBytes(charset));
                }
            }
            // The image is always the last part, named "image", whatever the params hold.
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image\";"
                    + " filename=\"image.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(charset));
            body.write(image);
            // The leading CRLF ends the image data; the trailing "--" after the boundary marks the
            // end of the body.
            body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(charset));
        } catch (IOException e) {
            // The checked exception comes from the OutputStream write signature; getBody cannot
            // declare it, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return body.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Uses the charset of the Content-Type header, UTF-8 when none is given.
        String text = new String(response.data,
                Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
