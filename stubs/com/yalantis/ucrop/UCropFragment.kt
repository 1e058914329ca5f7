/*
 * Stand-in for uCrop 2.2.2's UCropFragment and its UCropResult (only JitPack serves 2.2.2; Maven Central has
 * 2.2.0, which lacks them): a fragment around 2.2.0's UCropView that crops the input picture of its arguments
 * (UCrop's intent extras) to their aspect ratio and saves it to the output uri. No controls (rotate, scale
 * wheels); the picture is moved and zoomed by gestures. Also 2.2.2's UCrop.getFragment() and
 * UCrop.Options.setRootViewBackgroundColor, which 2.2.0 lacks, and an intent for a given crop page, as extensions.
 */
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.UCropView

class UCropFragment : Fragment() {

    /** What the crop ended with: [Activity.RESULT_OK] with the output uri, or [UCrop.RESULT_ERROR] with the error. */
    class UCropResult(@JvmField var mResultCode: Int, @JvmField var mResultData: Intent)

    private var callback: UCropFragmentCallback? = null
    private var cropView: UCropView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = parentFragment as? UCropFragmentCallback ?: context as? UCropFragmentCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = UCropView(inflater.context, null)
        cropView = view
        val arguments = requireArguments()
        if (arguments.containsKey(EXTRA_ROOT_VIEW_BACKGROUND_COLOR)) view.setBackgroundColor(arguments.getInt(EXTRA_ROOT_VIEW_BACKGROUND_COLOR))
        val x = arguments.getFloat(UCrop.EXTRA_ASPECT_RATIO_X)
        val y = arguments.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y)
        if (x > 0 && y > 0) view.cropImageView.targetAspectRatio = x / y
        try {
            view.cropImageView.setImageUri(requireNotNull(uri(UCrop.EXTRA_INPUT_URI)), requireNotNull(uri(UCrop.EXTRA_OUTPUT_URI)))
        } catch (e: Exception) {
            callback?.onCropFinish(errorResult(e))
        }
        return view
    }

    /** Crops what the frame shows and saves it in the options' format (JPEG if none); the callback gets the result. */
    fun cropAndSaveImage() {
        val view = cropView ?: return
        callback?.loadingProgress(true)
        val format = requireArguments().getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME)?.let { Bitmap.CompressFormat.valueOf(it) }
        view.cropImageView.cropAndSaveImage(format ?: Bitmap.CompressFormat.JPEG, JPEG_QUALITY, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, imageWidth: Int, imageHeight: Int) {
                callback?.loadingProgress(false)
                callback?.onCropFinish(UCropResult(Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, resultUri)))
            }

            override fun onCropFailure(t: Throwable) {
                callback?.loadingProgress(false)
                callback?.onCropFinish(errorResult(t))
            }
        })
    }

    private fun uri(key: String): Uri? = BundleCompat.getParcelable(requireArguments(), key, Uri::class.java)

    private fun errorResult(t: Throwable) = UCropResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, t))

    companion object {
        private const val JPEG_QUALITY = 90
        internal const val EXTRA_ROOT_VIEW_BACKGROUND_COLOR = "com.yalantis.ucrop.RootViewBackgroundColor"

        /** A fragment for the crop that [uCrop] (UCrop's intent extras) describes. */
        @JvmStatic
        fun newInstance(uCrop: Bundle): UCropFragment = UCropFragment().apply { arguments = uCrop }
    }
}

/** The crop request's extras, which 2.2.0 keeps in a private bundle. */
private val UCrop.request: Bundle
    get() = UCrop::class.java.getDeclaredField("mCropOptionsBundle").let { field ->
        field.isAccessible = true
        field.get(this) as Bundle
    }

/** A fragment for this crop (uCrop 2.2.2's `getFragment()`). */
val UCrop.fragment: UCropFragment
    get() = UCropFragment.newInstance(request)

/**
 * The request as an intent for the crop page [page]: 2.2.0's `getIntent` names its own `UCropActivity`, which stands
 * on the old support library that the build lacks, so loading it fails.
 */
fun UCrop.getIntent(context: Context, page: Class<out Activity>): Intent = Intent(context, page).putExtras(request)

/** The colour behind the picture (uCrop 2.2.2's option). */
fun UCrop.Options.setRootViewBackgroundColor(color: Int) =
    optionBundle.putInt(UCropFragment.EXTRA_ROOT_VIEW_BACKGROUND_COLOR, color)
