package io.karte.android.tracker.inappmessaging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Waits for the image picker to select an image and passes the result to the listener.
 */
public final class FileChooserFragment extends Fragment {

    private FileChooserListener fileChooserListener;
    /**
     * Guards against reopening the picker when the fragment resumes again, for example on
     * returning from the picker.
     */
    private boolean pickerLaunched = false;

    /**
     * Create new instance for select image.
     *
     * @return new instance
     */
    public static FileChooserFragment newInstance() {
        return new FileChooserFragment();
    }

    /**
     * set listener.
     *
     * @param fileChooserListener listens file selection
     */
    public void setFileChooserListener(FileChooserListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!pickerLaunched) {
            pickerLaunched = true;
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Adds the extra to the host activity's intent before the picker starts; does
                // nothing when no activity is attached.
                activity.getIntent().putExtra("krt_prevent_relay_to_presenter", true);
            }
            Intent data = new Intent(Intent.ACTION_GET_CONTENT);
            data.addCategory(Intent.CATEGORY_OPENABLE);
            data.setType("image/*");
            data.putExtra("krt_prevent_relay_to_presenter", true);
            // Request code 1 must match the check in onActivityResult or every result is reported
            // as null.
            startActivityForResult(data, 1);
        } else {
            removeSelf();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result counts as a pick only for request code 1 and RESULT_OK; a cancelled picker or
        // any other request code yields null.
        final Uri[] chosen = requestCode == 1 && resultCode == Activity.RESULT_OK ? new Uri[]{data.getData()} : null;
        if (fileChooserListener != null) {
            fileChooserListener.onFilesChosen(chosen);
            // Dropping the listener after delivery keeps a repeated result from calling it twice.
            fileChooserListener = null;
        }
        removeSelf();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fileChooserListener = null;
    }

    private void removeSelf() {
        // getFragmentManager may be null when the fragment is no longer attached, in which case
        // removal is skipped.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().remove(this).commit();
        }
    }
}
