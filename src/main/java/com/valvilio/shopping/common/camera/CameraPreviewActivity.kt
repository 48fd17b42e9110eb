/*
 * Runs an in-app camera screen for image search and also offers picking a photo from the gallery.
 * The CameraView follows this activity's lifecycle. Its opened callback sets up the flash cycling,
 * the front/back switch and a picture size cap once the device's options are known. A captured
 * picture is written to the temp file that ImagePicker provides. A gallery pick is reached through
 * a storage permission check and a picker result. Both paths tag an Intent with "image_request"
 * and go through handleImageResult, which opens ImageSearchActivity with the image Uri and closes
 * this screen.
 */
package com.valvilio.shopping.common.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.size.SizeSelectors
import com.valvilio.shopping.R
import com.valvilio.shopping.common.PermissionUtils
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.search.image.ImageSearchActivity
import java.io.FileOutputStream
import org.jetbrains.anko.sdk27.coroutines.onClick

class CameraPreviewActivity : AppCompatActivity() {
    /**
     * Set only when the current flash mode maps to a FlashInfo. The facing switch reads it, so a
     * device whose flash never showed its button does not get that button shown after a switch.
     */
    private var flashSupported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(jp.co.valvilio.Shopping.global.R.layout.camera_preview)

        findViewById<CameraView>(R.id.camera_view).setLifecycleOwner(this)
        findViewById<CameraView>(R.id.camera_view).addCameraListener(object : CameraListener() {
            override fun onCameraOpened(options: CameraOptions) {
                super.onCameraOpened(options)
                if (options == null) return

                // takeIf turns an empty collection into null, so a camera with no flash modes
                // skips the whole flash block and the button keeps its layout visibility.
                val supportedFlash = options.supportedFlash.takeIf { it.isNotEmpty() }
                if (supportedFlash != null) {
                    val infos = getSupportedFlashInfos(supportedFlash.toSet())
                    // When the current mode has no FlashInfo, the icon, visibility and
                    // flashSupported are left unchanged. The click handler below is still
                    // attached.
                    val info = findViewById<CameraView>(R.id.camera_view).flash.toFlashInfo()
                    info?.iconId?.let {
                        findViewById<ImageView>(R.id.flash_button).setImageResource(it)
                        findViewById<ImageView>(R.id.flash_button).visibility = View.VISIBLE
                        flashSupported = true
                    }
                    // Cycle to the next supported flash mode
                    findViewById<ImageView>(R.id.flash_button).onClick {
                        findViewById<CameraView>(R.id.camera_view).run {
                            // Inside run the receiver is the CameraView, so this lookup and the
                            // flash assignment below go through that view.
                            val currentFlash = findViewById<CameraView>(R.id.camera_view).flash
                            val index = infos.indexOfFlash(currentFlash)
                            // The modulo wraps the list: with three infos and the current mode at
                            // index 2, (2 + 1) % 3 = 0 picks the first entry again.
                            val newInfo = infos[(index + 1) % infos.size]
                            flash = newInfo.type

                            // Qualified with the activity so the button is looked up from the
                            // activity rather than from the CameraView receiver.
                            this@CameraPreviewActivity.findViewById<ImageView>(R.id.flash_button).run {
                                setImageResource(newInfo.iconId)
                            }
                        }
                    }
                }

                // Facing
                if (options.supports(Facing.FRONT)) {
                    findViewById<ImageView>(R.id.switch_button).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.switch_button).onClick {
                        findViewById<CameraView>(R.id.camera_view).toggleFacing()

                        // After the toggle, the flash button is shown only while the back camera
                        // is active and is hidden for the front camera.
                        if (flashSupported) {
                            findViewById<ImageView>(R.id.flash_button).visibility =
                                    if (findViewById<CameraView>(R.id.camera_view).facing == Facing.BACK)
                                        View.VISIBLE
                                    else View.GONE
                        }
                    }
                }

                // Restricts picture sizes to an area of at most 1280 * 960 = 1,228,800 pixels,
                // which bounds the bytes decoded in onPictureTaken.
                findViewById<CameraView>(R.id.camera_view).setPictureSize(SizeSelectors.maxArea(1280 * 960))
            }

            // When the result carries no bytes, nothing is written or started.
            override fun onPictureTaken(result: PictureResult) {
                val bs: ByteArray? = result.data
                if (bs != null) {
                    val bit = CameraPreviewActivity.decodeBitmap(bs)
                    // FileOutputStream truncates the temp file, so each capture replaces the
                    // previous one. use closes the stream before handleImageResult exposes the
                    // file's Uri.
                    FileOutputStream(ImagePicker.getTempImageFile(this@CameraPreviewActivity)).use {
                        bit.compress(Bitmap.CompressFormat.JPEG, 85, it)
                    }
                    handleImageResult(Intent().putExtra("image_request", "from_camera"))
                }
            }
        })
        findViewById<CameraView>(R.id.camera_view).mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)

        findViewById<ImageView>(R.id.capture_button).setOnClickListener {
            RATService.trackClick("search-by-image_device-camera:camera-button.tap")
            findViewById<CameraView>(R.id.camera_view).takePicture()
        }
        findViewById<ImageView>(R.id.back_button).setOnClickListener { finish() }

        findViewById<ImageView>(R.id.album_button).onClick {
            RATService.trackClick("search-by-image_device-camera:photos-button.tap")
            // Request code 2 must match the check in onRequestPermissionsResult, which opens the
            // picker once permission is granted.
            if (PermissionUtils.hasPermission(this@CameraPreviewActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                launchAlbumPicker()
            else PermissionUtils.requestPermission(this@CameraPreviewActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2)
        }
    }

    override fun onResume() {
        super.onResume()
        RATService.trackPageView(RATService.PageGroup.IMAGE_SEARCH, "search-by-image_device-camera")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 2) {
            if (PermissionUtils.isGranted(grantResults)) {
                launchAlbumPicker()
            } else {
                PermissionUtils.handlePermissionDenied(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    private fun launchAlbumPicker() {
        // Request code 8 is the value onActivityResult waits for. Any other result, or a cancel,
        // is ignored there.
        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 8)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8 &&
                resultCode == Activity.RESULT_OK) {
            // putExtra returns the same Intent. A null data gives a null argument, and
            // handleImageResult then does nothing.
            handleImageResult(data?.putExtra("image_request", "from_album"))
        }
    }

    /**
     * Maps the "image_request" tag to a Uri: the camera temp file through FileProvider, or the
     * picker's data Uri. An unknown tag or a null Uri leaves this screen open.
     */
    fun handleImageResult(data: Intent?) {
        val image = when (data?.getStringExtra("image_request")) {
            "from_camera" -> FileProvider.getUriForFile(this, "jp.co.valvilio.Shopping.global.provider", ImagePicker.getTempImageFile(this))
            "from_album" -> data?.data
            else -> null
        }
        if (image != null) {
            startActivity(Intent(this, ImageSearchActivity::class.java).apply {
                putExtra("image_uri", image)
            })
            // Removes this activity from the back stack once the search screen has been started.
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun decodeBitmap(bs: ByteArray): Bitmap {
            // With inJustDecodeBounds set, the first decode reads only the width and height into
            // the options and allocates no pixels.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bs, 0, bs.size, options)
            // Passing the full bounds as the limits keeps the full resolution. The !! throws when
            // the bytes cannot be decoded.
            val bit = CameraUtils.decodeBitmap(bs, options.outWidth, options.outHeight)
            return bit!!
        }
    }
}
