/*
 * Shows one photo full screen, loaded by Glide from either a URL string or a Uri carried in the
 * launch intent, and lets the user save it, share it or swipe it away. onCreate postpones the
 * shared-element enter transition, wires the buttons and the swipe layout, then starts the load,
 * whose Glide listeners release the transition on success or failure. Saving passes through a
 * permission check below Q and then into PhotoDetailViewModel, whose LiveData drives the progress
 * dialog, result toasts and media-scanner broadcast. Sharing writes the shown bitmap to a cache
 * JPEG on the IO dispatcher and offers it through a FileProvider chooser. Tapping the image fades
 * the controls in or out.
 */
package com.privovio.chat.view.photo.detail

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.privovio.chat.view.ProgressingDialogFragment
import com.privovio.integration.R
import com.privovio.integration.databinding.ChatActivityPhotoDetailImageBinding
import com.privovio.integration.model.IntegrationEnvironment
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PhotoDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra keys: BUNDLE_KEY holds the URL from the String overload of createIntent,
         * while IMAGE_URI_KEY and USE_URI_KEY are written together by the Uri overload; onCreate
         * reads all three back.
         */
        private const val BUNDLE_KEY = "imageUrl"
        private const val IMAGE_URI_KEY = "talk_imageUri"
        private const val USE_URI_KEY = "talk_use_uri"

        /**
         * 儲存圖片在gallery 的資料夾名稱
         */
        private const val FOLDER_NAME = "CMoneyImages"

        /**
         * 要求權限code
         */
        private const val PERMISSION_REQUEST_CODE = 1001

        /**
         * 圖片隱藏的透明度
         */
        private const val ALPHA_HIDE = 0F

        /**
         * 圖片顯示的透明度
         */
        private const val ALPHA_VISIBLE = 1F

        /**
         * 淡入時間
         */
        private const val DEFAULT_FADE_IN_TIME = 350L

        /**
         * 淡出時間
         */
        private const val DEFAULT_FADE_OUT_TIME = 200L

        /**
         * Builds the launch intent for an image URL; USE_URI_KEY is left unset, so onCreate reads
         * it as false and loads by URL.
         */
        fun createIntent(context: Context, imageUrl: String): Intent {
            val bundle = Bundle().apply {
                putString(BUNDLE_KEY, imageUrl)
            }
            return Intent(context, PhotoDetailActivity::class.java).apply {
                putExtras(bundle)
            }
        }

        /**
         * Builds the launch intent for a Uri; setting USE_URI_KEY to true is what makes onCreate
         * pick the Uri overload of downloadImage.
         */
        fun createIntent(context: Context, imageUri: Uri): Intent {
            val bundle = Bundle().apply {
                putParcelable(IMAGE_URI_KEY, imageUri)
                putBoolean(USE_URI_KEY, true)
            }
            return Intent(context, PhotoDetailActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }

    private lateinit var binding: ChatActivityPhotoDetailImageBinding
    /**
     * Scope for the share coroutine, created on first use and cancelled in onDestroy, so an
     * unfinished share stops with the activity.
     */
    private val mainScope by lazy { MainScope() }
    /**
     * Supplied by Koin; it does the store-to-gallery work and exposes the LiveData observed in
     * observeViewModel.
     */
    private val detailViewModel: PhotoDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatActivityPhotoDetailImageBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            it.root.setOnApplyWindowInsetsListenerCompat()
        }
        // Holds the shared-element enter transition until Glide reports back; both listener
        // callbacks in downloadImage release it, so a load that never reports would leave the
        // transition waiting.
        supportPostponeEnterTransition()
        val extras = intent.extras
        // With no extras at all, useUri is false and imageUrl is an empty string, so the URL path
        // is taken.
        val useUri = extras?.getBoolean(USE_URI_KEY) ?: false
        val imageUri = extras?.let {
            BundleCompat.getParcelable(it, IMAGE_URI_KEY, Uri::class.java)
        }
        val imageUrl = extras?.getString(BUNDLE_KEY) ?: ""

        // On Q and above requestPermission returns true at once; below Q a missing permission
        // defers the save to onRequestPermissionsResult, which calls storeImage only when granted.
        binding.sendImageButton.setOnClickListener {
            if (requestPermission()) {
                storeImage()
            }
        }

        binding.backImageButton.setOnClickListener {
            /**
             * 因為會以 shared element 的形式轉場 所以這邊要使用剛 call finish after transition
             */
            finishAfterTransition()
        }

        // Shares only what is already displayed: if the drawable is missing or is not a
        // BitmapDrawable, the coroutine returns without feedback. File writing runs on
        // Dispatchers.IO and the chooser is started back on the main thread.
        binding.shareImageButton.setOnClickListener share@{
            mainScope.launch {
                val drawable = binding.photoDetailImageView.drawable
                val bitmapDrawable = drawable as? BitmapDrawable ?: return@launch
                val bitmap = bitmapDrawable.bitmap ?: return@launch
                val result = withContext(Dispatchers.IO) {
                    shareImage(bitmap)
                }
                // The file half of the pair is ignored here; only the intent is used. Failures are
                // printed only when IntegrationEnvironment reports a debug build.
                result.onSuccess { (_, shareIntent) ->
                    val createChooser = Intent.createChooser(
                        shareIntent,
                        getString(R.string.chat_image_share_text)
                    )
                    startActivity(createChooser)
                }.onFailure { exception ->
                    if (IntegrationEnvironment.isDebug()) {
                        exception.printStackTrace()
                    }
                }
            }
        }

        settingTouchEvent()

        observeViewModel()

        // Closing by swipe uses finishAfterTransition, the same as the back button, so the shared
        // element animates back.
        binding.swipeDismissFrameLayout.onDismiss = {
            finishAfterTransition()
        }


        // Fades the background, buttons and gradients together while the image is dragged; for
        // example, a translation of 150 with a limit of 300 gives alpha 0.5.
        binding.swipeDismissFrameLayout.onSwipeViewMove = { translation, translationLimit ->
            val alpha = calculateTranslationAlpha(translation, translationLimit)
            binding.imageBackgroundView.alpha = alpha
            binding.backImageButton.alpha = alpha
            binding.sendImageButton.alpha = alpha
            binding.shareImageButton.alpha = alpha
            binding.gradientTopView.alpha = alpha
            binding.gradientBottomView.alpha = alpha
        }

        // imageUri is read as non-null whenever useUri is true, since only the Uri overload of
        // createIntent sets that flag together with the Uri.
        if (useUri) {
            downloadImage(imageUri!!)
        } else {
            downloadImage(imageUrl)
        }
    }

    override fun onDestroy() {
        // Cancels the share coroutine before the activity is torn down.
        mainScope.cancel()
        super.onDestroy()
    }

    /**
     * 產生透明度
     * @param translation 目前滑動距離
     * @param translationLimit 最大滑動距離
     * @return 1f 代表完全可見
     * @return 0f 代表完全不可見
     */
    private fun calculateTranslationAlpha(translation: Float, translationLimit: Float): Float {
        // Alpha is 1 minus the dragged fraction of the limit, clamped to 0..1. A drag of -450 with
        // a limit of 300 gives 1.5, so 1 - 1.5 = -0.5, coerced to 0. Zero over zero is NaN and
        // maps to fully visible; a nonzero drag with a zero limit gives infinity, which coerces to
        // 0.
        return (abs(translation) / translationLimit).run {
            if (isNaN()) {
                ALPHA_VISIBLE
            } else {
                (ALPHA_VISIBLE - this)
            }
        }.coerceIn(0f, 1f)
    }

    /**
     * 透過glide 下載圖片
     * @param uri 圖片Uri
     */
    private fun downloadImage(uri: Uri) {
        // Both callbacks return false, so Glide still sets the bitmap on photoDetailImageView
        // itself; their only job is to start the postponed transition whether the load worked or
        // not.
        Glide.with(this).asBitmap()
            .load(uri)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    supportStartPostponedEnterTransition()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    supportStartPostponedEnterTransition()
                    return false
                }

            })
            .into(binding.photoDetailImageView)
    }

    /**
     * 透過glide 下載圖片
     * @param url 圖片Url
     */
    private fun downloadImage(url: String) {
        // Same flow as the Uri overload, but loading from a URL string; an empty string from
        // onCreate is passed to Glide unchanged.
        Glide.with(this).asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    supportStartPostponedEnterTransition()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    supportStartPostponedEnterTransition()
                    return false
                }

            })
            .into(binding.photoDetailImageView)
    }

    private fun observeViewModel() {
        // The view model posts the path of a saved file here, and null is ignored; the path goes
        // to the media scanner so the gallery can list the image.
        detailViewModel.sharedPathToGallery.observe(this) { path ->
            path ?: return@observe
            galleryAddPic(path)
        }

        // A null value shows nothing; true and false each show their own toast.
        detailViewModel.storeSuccess.observe(this) { success ->
            success ?: return@observe
            if (success) {
                toast("儲存圖片成功")
            } else {
                toast("儲存圖片失敗")
            }
        }

        // While loading, a ProgressingDialogFragment is shown under the tag "Progressing" and the
        // save button is disabled so a second save cannot start. On false the fragment is found
        // again by that tag and dismissed; each true value shows a new dialog.
        detailViewModel.isLoading.observe(this) { loading ->
            loading ?: return@observe
            if (loading) {
                ProgressingDialogFragment.newInstance()
                    .show(supportFragmentManager, "Progressing")
                binding.sendImageButton.isEnabled = false
            } else {
                val fragment = supportFragmentManager.findFragmentByTag("Progressing")
                val loadingDialogFragment = fragment as? DialogFragment
                loadingDialogFragment?.dismiss()
                binding.sendImageButton.isEnabled = true
            }
        }
    }

    private fun galleryAddPic(filePath: String) {
        // Builds a file Uri from the path and broadcasts a scan request for that single file.
        val imageUri: Uri = Uri.fromFile(File(filePath))
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        mediaScanIntent.data = imageUri
        sendBroadcast(mediaScanIntent)
    }

    /**
     * Wrapped in runCatching, so an exception from the directory, compress or FileProvider steps
     * becomes a failed Result for the caller rather than a throw. The timestamp in the name keeps
     * repeated shares from overwriting each other, and the files stay in the cache folder. The
     * folder and the provider authority come from string resources and must match the app's
     * FileProvider configuration, or getUriForFile throws.
     */
    private fun shareImage(bitmap: Bitmap) = runCatching {
        //建立資料夾
        val directoryRoot = File(cacheDir, getString(R.string.chat_share_images_folder_name))
        directoryRoot.mkdirs()
        //產生空白檔案
        val targetFile = File(directoryRoot, "temp_${System.currentTimeMillis()}.jpg")
        //將bitmap 轉成檔案
        FileOutputStream(targetFile).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
        //產生檔案provider uri
        val provideUri = FileProvider.getUriForFile(
            this,
            getString(R.string.chat_share_file_provider_authorities),
            targetFile
        )

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // The MIME type is asked of the content resolver for the provider Uri, not fixed in
            // code.
            type = contentResolver.getType(provideUri)
            putExtra(Intent.EXTRA_STREAM, provideUri)
        }
        // Returns the written file paired with the intent.
        targetFile to shareIntent
    }

    /**
     * 設定觸碰圖片事件
     */
    private fun settingTouchEvent() = with(binding) {
        // A tap on the image toggles the whole control set.
        photoDetailImageView.setOnViewTapListener { _, _, _ ->
            controlFeature()
        }
    }

    /**
     * 透過動畫，將控制顯示or隱藏
     */
    private fun controlFeature() = with(binding) {
        // Each view toggles from its own current visibility, so the set stays in step only while
        // all of them share a state. The background view is not toggled here, unlike in the swipe
        // handler.
        animateControl(backImageButton)
        animateControl(sendImageButton)
        animateControl(shareImageButton)
        animateControl(gradientTopView)
        animateControl(gradientBottomView)
    }

    /**
     * 將圖片儲存進手機
     */
    private fun storeImage() {
        // Saves the bitmap currently shown instead of loading it again, under a new timestamped
        // PNG name. From Q the view model also receives the ContentResolver; below Q it gets only
        // the folder and name.
        val drawable = binding.photoDetailImageView.drawable
        val bitmpa = (drawable as? BitmapDrawable)?.bitmap
        if (bitmpa != null) {
            val displayName = "image_${System.currentTimeMillis()}.png"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                detailViewModel.storePhotoAboveQ(
                    contentResolver,
                    FOLDER_NAME,
                    displayName,
                    bitmpa
                )
            } else {
                detailViewModel.storePhotoBelowQ(FOLDER_NAME, displayName, bitmpa)
            }
        } else {
            toast("No Photo to store.")
        }
    }

    /**
     * Returns true when the save may run now. From Q on, no runtime permission is asked. Below Q a
     * missing WRITE_EXTERNAL_STORAGE starts the system prompt and returns false; the answer
     * arrives in onRequestPermissionsResult.
     */
    private fun requestPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }
        var hasPermission = true
        val permissionState =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            //request運行權限
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            )
            hasPermission = false
        }
        return hasPermission
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only PERMISSION_REQUEST_CODE is handled. Empty grantResults do nothing. A denial shows a
        // dialog whose positive button opens this app's page in system settings, and a grant
        // resumes the save.
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                if (grantResults.isEmpty()) {
                    return
                }
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    AlertDialog.Builder(this)
                        .setMessage("儲存圖片需要權限\n如欲儲存圖片 請開啟權限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("重新設定權限") { _, _ ->
                            startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:$packageName")
                                )
                            )
                        }
                        .show()
                } else {
                    storeImage()
                }
            }
            else -> {
                //do nothing
            }
        }
    }

    /**
     * 透過動畫 控制 imageview的顯示與隱藏
     * @param targetView 要顯示or隱藏的view
     * */
    private fun animateControl(
        targetView: View?
    ) {
        // A null view is skipped. A VISIBLE view fades out over 200 ms; a GONE or INVISIBLE view
        // fades in over 350 ms.
        targetView ?: return
        val isVisible = targetView.visibility == View.VISIBLE
        if (isVisible) {
            showOrHideView(
                targetView,
                targetAlpha = ALPHA_HIDE,
                beginAlpha = ALPHA_VISIBLE,
                duration = DEFAULT_FADE_OUT_TIME
            )
        } else {
            showOrHideView(
                targetView,
                targetAlpha = ALPHA_VISIBLE,
                beginAlpha = ALPHA_HIDE,
                duration = DEFAULT_FADE_IN_TIME
            )
        }
    }

    private fun showOrHideView(
        view: View?,
        targetAlpha: Float,
        beginAlpha: Float,
        duration: Long
    ) {
        // Alpha is set to beginAlpha before animating, so each toggle starts from a known value
        // even if an earlier fade stopped partway.
        view?.clearAnimation()
        view?.alpha = beginAlpha
        view?.animate()
            ?.setDuration(duration)
            ?.alpha(targetAlpha)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // A fade-in makes the view visible as soon as the animation starts; a fade-out
                    // keeps it visible until the animation ends.
                    if (targetAlpha == ALPHA_VISIBLE) {
                        checkAlphaToSetVisibility(view, targetAlpha)
                    }
                }

                // An interrupted fade snaps to its target alpha and takes the matching visibility,
                // so the control is not left half faded.
                override fun onAnimationCancel(animation: Animator) {
                    view!!.alpha = (targetAlpha)
                    checkAlphaToSetVisibility(view, targetAlpha)
                }

                override fun onAnimationEnd(animation: Animator) {
                    checkAlphaToSetVisibility(view, targetAlpha)
                }
            })
            ?.start()
    }

    /**
     * Only the two end values change visibility: 0 makes the view GONE and 1 makes it VISIBLE; any
     * other alpha leaves visibility as it was.
     */
    private fun checkAlphaToSetVisibility(view: View?, alpha: Float) {
        if (alpha == ALPHA_HIDE) {
            view?.visibility = View.GONE
        }
        if (alpha == ALPHA_VISIBLE) {
            view?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a short toast with the activity as its context.
     */
    private fun toast(text: String) {
        Toast.makeText(this@PhotoDetailActivity, text, Toast.LENGTH_SHORT).show()
    }
}
