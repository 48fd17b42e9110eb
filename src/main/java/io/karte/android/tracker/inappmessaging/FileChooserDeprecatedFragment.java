/*
 * An Android platform fragment that, the first time it resumes, opens the system content picker
 * for images and, when a result arrives, passes the chosen URI (or null) to its listener and
 * removes itself. The pickerLaunched flag decides what a resume does: the first opens the picker,
 * any later one only removes the fragment. Before launching, both the host activity's intent and
 * the picker intent are marked with the same extra. Detaching clears the listener.
 */
package io.karte.android.tracker.inappmessaging;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;

/**
 * Waits for the image picker to select an image and passes the result to the listener.
 */
@SuppressLint("ValidFragment")
public final class FileChooserDeprecatedFragment extends Fragment {

    private FileChooserListener fileChooserListener;
    /**
     * Set once the picker has been opened, so a fragment instance never opens a second picker.
     */
    private boolean pickerLaunched = false;

    /**
     * Create new instance for select image.
     *
     * @return new instance
     */
    public static FileChooserDeprecatedFragment newInstance() {
        return new FileChooserDeprecatedFragment();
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
            Activity activity = getActivity();
            if (activity != null) {
                // Marks the host activity's own intent with the same extra the picker intent
                // carries; skipped when the fragment has no activity.
                activity.getIntent().putExtra("krt_prevent_relay_to_presenter", true);
            }
            Intent data = new Intent(Intent.ACTION_GET_CONTENT);
            data.addCategory(Intent.CATEGORY_OPENABLE);
            data.setType("image/*");
            data.putExtra("krt_prevent_relay_to_presenter", true);
            // Request code 1 is the only code onActivityResult treats as a pick.
            startActivityForResult(data, 1);
        } else {
            removeSelf();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK gives a one-element array holding data.getData(); for
        // example, backing out of the picker gives RESULT_CANCELED and so null, which the listener
        // reads as nothing selected.
        final Uri[] chosen = requestCode == 1 && resultCode == Activity.RESULT_OK ? new Uri[]{data.getData()} : null;
        if (fileChooserListener != null) {
            fileChooserListener.onFilesChosen(chosen);
        }
        removeSelf();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A result arriving after detach reaches no listener.
        fileChooserListener = null;
    }

    private void removeSelf() {
        // Once detached there may be no fragment manager, and then nothing is removed.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().remove(this).commit();
        }
    }
}
