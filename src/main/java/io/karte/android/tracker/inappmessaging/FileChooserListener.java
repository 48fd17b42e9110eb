package io.karte.android.tracker.inappmessaging;

import android.net.Uri;

/**
 * Listener for {@link FileChooserFragment} or {@link FileChooserDeprecatedFragment}.
 */
public interface FileChooserListener {

    /**
     * Called when the file selection has finished.
     *
     * @param fileUris selected file uris, or null if nothing was selected
     */
    void onFilesChosen(Uri[] fileUris);
}
