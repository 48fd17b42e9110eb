package com.raltano.visearch.android;

import com.raltano.visearch.android.model.Box;
import com.raltano.visearch.android.model.Image;

import java.util.List;
import java.util.Map;

/**
 * Parameters of a search with an image that is not in the database: the image itself, its URL,
 * or the id that an earlier upload returned, with an optional box to search in.
 */
public class UploadSearchParams extends SearchParams {
    private Image image;
    private String imageUrl;
    private String imId;
    private Box box;

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    /** The box to search in, in the coordinates of the uploaded image. */
    public void setBox(Box box) {
        this.box = box;
    }

    @Override
    public Map<String, List<String>> buildParams() {
        Map<String, List<String>> params = super.buildParams();
        if (imageUrl != null && !imageUrl.isEmpty()) {
            BaseSearchParams.addParam(params, "im_url", imageUrl);
        }
        if (imId != null && !imId.isEmpty()) {
            BaseSearchParams.addParam(params, "im_id", imId);
        }
        Box searchBox = box != null ? box : (image != null ? image.getBox() : null);
        if (searchBox != null) {
            BaseSearchParams.addParam(params, "box", searchBox.x1 + "," + searchBox.y1 + ","
                    + searchBox.x2 + "," + searchBox.y2);
        }
        return params;
    }
}
