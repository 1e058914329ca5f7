/*
 * Shows one image full screen and lets the user pan it, pinch-zoom it, toggle the on-screen
 * buttons with a single tap and save it to shared storage. The source comes from the intent
 * extras, either a URL string or a content Uri, and Glide decodes it into a bitmap that is kept
 * for saving. Saving goes through the view model, which reports back through LiveData that drives
 * the progress dialog, the result toast and a media-scan broadcast. The touch listener keeps its
 * own matrix state and switches the image view from FIT_CENTER to matrix scaling on its first
 * touch that finds a drawable. The enter transition is held until Glide either delivers the bitmap
 * or fails.
 */
package com.privovio.community.page.photo.detail

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.extension.toast
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.integration.databinding.CommunityActivityPhotoDetailImageBinding
import java.io.File
import java.io.FileOutputStream
import kotlin.math.sqrt
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PhotoDetailActivity : AppCompatActivity() {

    /**
     * Koin supplies the view model, whose store methods and LiveData carry the whole save flow.
     */
    private val detailViewModel by viewModel<PhotoDetailViewModel>()
    lateinit var binding: CommunityActivityPhotoDetailImageBinding
    /**
     * Stays empty when no URL extra was passed, which is what makes onCreate look for the Uri
     * extra instead.
     */
    private var imageUrl = ""
    private var imageFilePath: Uri? = null
    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)
    /**
     * Both this detector and its listener are lazy, so they are first built on the first touch, by
     * which time onCreate has already set binding.
     */
    private val gestureDetectorCompat by lazy {
        GestureDetectorCompat(this, gestureListener)
    }
    private val gestureListener by lazy {
        // A single tap toggles the visibility of the control buttons
        object : GestureDetector.SimpleOnGestureListener() {
            /**
             * Fires only once a tap is known not to be the start of a double tap; each button
             * fades in or out on its own, based on its own current alpha.
             */
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                animateControl(binding.downloadImageButton)
                animateControl(binding.backImageButton)
                return true
            }
        }
    }
    /**
     * Set only when Glide delivers the image; while it is null, storeImage shows a toast and saves
     * nothing.
     */
    var bitmap: Bitmap? = null

    companion object {
        /**
         * Written by the two createIntent overloads; onCreate reads the URL key first and reads
         * the Uri key only if no URL was found.
         */
        private const val BUNDLE_KEY = "imageUrl"
        private const val BUNDLE_FILE_PATH_KEY = "bundle_file_path_key"

        //Request Code
        private const val PERMISSION_REQUEST_CODE = 1001

        //存圖資料夾
        private const val FOLDER_NAME = "CMoneyImages"

        /**
         * Durations are in milliseconds; the alpha constants are compared exactly in
         * checkAlphaToSetVisibility.
         */
        private const val DEFAULT_FADE_OUT_TIME = 200L
        private const val DEFAULT_FADE_IN_TIME = 350L
        private const val ALPHA_VISIBLE = 1f
        private const val ALPHA_HIDE = 0f


        fun createIntent(context: Context, imageUrl: String): Intent {
            val bundle = Bundle().apply {
                putString(BUNDLE_KEY, imageUrl)
            }
            return Intent(context, PhotoDetailActivity::class.java).apply {
                putExtras(bundle)
            }
        }

        /**
         * For local content; the Uri is stored as a Parcelable and read back with BundleCompat so
         * the typed lookup works on every API level.
         */
        fun createIntent(context: Context, filePath: Uri): Intent {
            val bundle = Bundle().apply {
                putParcelable(BUNDLE_FILE_PATH_KEY, filePath)
            }
            return Intent(context, PhotoDetailActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityActivityPhotoDetailImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundleFromOutside = intent.extras
        // Missing extras and a missing key both give an empty string, and that sends the lookup on
        // to the Uri key.
        imageUrl = bundleFromOutside?.getString(BUNDLE_KEY) ?: ""
        if (imageUrl.isEmpty()) {
            imageFilePath = bundleFromOutside?.let {
                BundleCompat.getParcelable(
                    it,
                    BUNDLE_FILE_PATH_KEY,
                    Uri::class.java
                )
            }
        }

        binding.run {

            // Below Android Q, a missing permission starts the system request and returns false;
            // saving then resumes from onRequestPermissionsResult.
            downloadImageButton.setOnClickListener {
                if (requestPermission()) {
                    storeImage()
                }
            }

            backImageButton.setOnClickListener {
                finishAfterTransition()
            }

            // The listener's initMatrix reads the matrix that FIT_CENTER produced, then switches
            // to MATRIX scaling.
            photoDetailImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        //Setting Image Touch Event
        settingTouchEvent()
        observeViewModel()
        //等ImageView佔位置

        postponeEnterTransition()
        // The enter transition was postponed just above so it can run against the placed image;
        // both the success and failure callbacks must restart it, or the screen would keep
        // waiting.
        Glide.with(this)
            .asBitmap()
            .load(imageFilePath ?: imageUrl)
            .into(object : CustomViewTarget<ImageView, Bitmap>(binding.photoDetailImageView) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    startPostponedEnterTransition()
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Kept so storeImage can save exactly the bitmap on screen.
                    bitmap = resource
                    binding.photoDetailImageView.setImageBitmap(resource)
                    startPostponedEnterTransition()
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }

            })
    }

    private fun observeViewModel() {
        // Null values are skipped; each saved file path is handed to the media scanner.
        detailViewModel.sharedPathToGallery.observe(this) { path ->
            path?.run {
                this@PhotoDetailActivity.galleryAddPic(path)
            }
        }

        detailViewModel.storeSuccess.observe(this) { isSuccess ->
            isSuccess?.run {
                if (this) {
                    toast("儲存圖片成功")
                } else {
                    toast("儲存圖片失敗")
                }
            }
        }

        detailViewModel.storeImageError.observe(this) {

        }

        // Looking up the dialog by its tag keeps a repeated true value from stacking a second
        // dialog, and disabling the button stops a second save from starting while one is running.
        detailViewModel.isLoading.observe(this) { loading ->
            if (loading == null) return@observe
            if (loading) {
                if (supportFragmentManager.findFragmentByTag("Progressing") == null) {
                    ProgressingDialogFragment.newInstance()
                        .show(
                            supportFragmentManager,
                            "Progressing"
                        )
                }
                binding.downloadImageButton.isEnabled = false
            } else {
                (supportFragmentManager.findFragmentByTag("Progressing") as? DialogFragment)?.dismiss()
                binding.downloadImageButton.isEnabled = true
            }
        }
    }

    private fun galleryAddPic(filePath: String) {
        // Asks the media scanner to index the written file so gallery apps can list it.
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri = Uri.fromFile(File(filePath))
        mediaScanIntent.data = contentUri
        this@PhotoDetailActivity.sendBroadcast(mediaScanIntent)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun settingTouchEvent() {
        // The listener object's properties live as long as the view keeps it, so the matrices and
        // mode carry over from one touch event to the next.
        binding.photoDetailImageView.setOnTouchListener(object : View.OnTouchListener {
            private var NONE = 0
            private val matrix = Matrix()
            private val savedMatrix = Matrix()
            // Holds NONE (0), DRAG (1) or ZOOM (2); mode and oldDist are one-element arrays that
            // are changed in place.
            private val mode: IntArray = intArrayOf(NONE)
            private val start = PointF()
            private val mid = PointF()
            private val oldDist = floatArrayOf(1f)
            private val DRAG = 1
            private val ZOOM = 2
            private var isFirstTime = true
            // The fitted x scale, capped at 1, later used as the floor below which pinches may not
            // shrink the image.
            private var defaultScale = 1f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val view = v as? ImageView ?: return false
                // Every event goes to the tap detector first, so a single tap is still caught
                // alongside drag and zoom handling; its return value is ignored.
                gestureDetectorCompat.onTouchEvent(event)
                if (isFirstTime) {
                    // isFirstTime is cleared only after this call succeeds, so the matrix setup is
                    // retried on later touches while it returns false.
                    if (!initMatrix(view)) return false
                    isFirstTime = false
                }

                // A snapshot taken before this event; values[0] is the current x scale.
                val values = FloatArray(9)
                matrix.getValues(values)
                val scale: Float

                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // Later moves translate from this saved matrix and start point, so each
                        // drag offset is the total distance from the down event.
                        savedMatrix.set(matrix)
                        start[event.x] = event.y
                        mode[0] = DRAG
                    }
                    MotionEvent.ACTION_UP -> {
                        // Keeps click handling and accessibility working while touches are handled
                        // here.
                        v.performClick()
                        mode[0] = NONE
                    }
                    // Lifting either finger ends the zoom; the finger left on screen does not drag
                    // again until a new down event.
                    MotionEvent.ACTION_POINTER_UP -> mode[0] = NONE
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        // Fingers 5 px apart or less are ignored, so a ratio against a near-zero
                        // starting distance never becomes the scale.
                        oldDist[0] = spacing(event)
                        if (oldDist[0] > 5f) {
                            savedMatrix.set(matrix)
                            // The zoom pivot is fixed at the midpoint of the two fingers when the
                            // second one touched down.
                            midPoint(mid, event)
                            mode[0] = ZOOM
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (mode[0] == DRAG) {
                            // Restoring the saved matrix first keeps moves from adding up: moving
                            // 10 px and then 30 px from the start gives a shift of 30, not 40.
                            matrix.set(savedMatrix)
                            val dx = event.x - start.x
                            val dy = event.y - start.y
                            matrix.postTranslate(dx, dy)
                        } else if (mode[0] == ZOOM) {
                            val newDist = spacing(event)
                            // The ratio is against the distance at pointer down, e.g. 100 px
                            // growing to 150 px gives 1.5.
                            scale = newDist / oldDist[0]
                            // Shrinking (scale below 1) is applied only while the x scale from
                            // before this event is at least defaultScale. With a floor of 0.5 and
                            // a current scale of 0.4, only enlarging pinches take effect.
                            if (newDist > 5f && (values[0] >= defaultScale || scale >= 1f)) {
                                matrix.set(savedMatrix)
                                matrix.postScale(scale, scale, mid.x, mid.y)
                            }
                        }
                    }
                }

                if (!isFirstTime) {
                    view.imageMatrix = matrix
                    return true
                }

                return true
            }

            // Returns false while the view has no drawable yet, e.g. when touched before Glide
            // delivers, so the setup is tried again on the next touch. setRectToRect with CENTER
            // rebuilds the same fit as FIT_CENTER, so the switch to MATRIX causes no visible jump.
            private fun initMatrix(imageView: ImageView): Boolean {
                val imageMatrix = imageView.imageMatrix
                val matrixValues = FloatArray(9)
                imageMatrix.getValues(matrixValues)
                this.defaultScale = matrixValues[Matrix.MSCALE_X]

                // A scale above 1 means a small image was enlarged to fit; capping the floor at 1
                // still lets the user shrink it to its natural size. For example, a 200 px image
                // in an 800 px view fits at 4, and the floor becomes 1.
                if (defaultScale > 1f) defaultScale = 1f //縮圖超不過1原大小

                val drawable = imageView.drawable ?: return false

                imageView.scaleType = ImageView.ScaleType.MATRIX

                val drawableWidth = drawable.intrinsicWidth.toFloat()
                val drawableHeight = drawable.intrinsicHeight.toFloat()
                val src = RectF(0f, 0f, drawableWidth, drawableHeight)
                val dst =
                    RectF(0f, 0f, imageView.width.toFloat(), imageView.height.toFloat())
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
                imageView.imageMatrix = matrix
                return true
            }

            // Straight-line distance between the first two pointers; it is called only on
            // pointer-down or in ZOOM mode, when two pointers are down.
            private fun spacing(event: MotionEvent): Float {
                val x = event.getX(0) - event.getX(1)
                val y = event.getY(0) - event.getY(1)
                return sqrt(x * x + y * y)
            }

            // Writes into the given PointF rather than returning a new one.
            private fun midPoint(point: PointF, event: MotionEvent) {
                val x = event.getX(0) + event.getX(1)
                val y = event.getY(0) + event.getY(1)
                point[x / 2] = y / 2
            }
        })
    }

    private fun storeImage() {
        // 判斷圖片
        val pic = bitmap ?: run {
            toast("No Photo to store.")
            return
        }

        // 判斷 Android 各版本並存圖
        val fileName = "image_${System.currentTimeMillis()}.png"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            detailViewModel.storePhotoAboveQ(
                contentResolver,
                FOLDER_NAME,
                fileName,
                pic
            )
        } else {
            detailViewModel.storePhotoBelowQ(FOLDER_NAME, fileName, pic)
        }
    }

    /**
     * 檢查儲存空間權限
     */
    private fun requestPermission(): Boolean {
        // From Android Q on, no runtime permission is asked for before saving.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true
        } else if (ContextCompat.checkSelfPermission(
                this@PhotoDetailActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            )
            // The request's result arrives later in onRequestPermissionsResult, so no save happens
            // on this click.
            false
        } else {
            true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The result arrays can be empty when the request is interrupted; nothing is done
            // then.
            if (grantResults.isEmpty()) return

            // On denial, the dialog's positive button opens this app's system settings page; on
            // grant, the save continues without another tap.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                AlertDialog.Builder(this)
                    .setMessage("儲存圖片需要權限\n如欲儲存圖片 請開啟權限")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("重新設定權限") { _, _ ->
                        Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:$packageName")
                        ).also {
                            startActivity(it)
                        }
                    }.show()
            } else {
                storeImage()
            }
        }
    }

    private fun shareImage(context: Context, bitmap: Bitmap?) {
        cacheImage(context, bitmap!!)
        val root = context.cacheDir
        val imagesFolder = File(root, "images")
        val file = File(imagesFolder, "image.png")
        val contentUri =
            FileProvider.getUriForFile(context, sharedPreferences.providerAuthority, file)
                ?: return
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = contentResolver.getType(contentUri)
            putExtra(android.content.Intent.EXTRA_STREAM, contentUri)
        }
        context.startActivity(Intent.createChooser(intent, "將圖片分享至"))
    }

    private fun cacheImage(context: Context, bitmap: Bitmap) {
        val root = context.cacheDir
        val imagesFolder = File(root, "images")
        imagesFolder.mkdirs()
        val file = String.format("%s/image.png", imagesFolder)
        val out = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.flush()
        out.close()
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////               Animation             ////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 使控制項動畫效果
     * 當透明度為 1 則淡出 透明度為 0 淡入
     * @param uiView 控制項
     */
    fun animateControl(uiView: View?) {
        if (uiView == null) return
        // Any alpha above 0 counts as shown. A tap during a fade always runs a full fade-out from
        // 1 unless the alpha is exactly 0, so a button at 0.3 that is fading in jumps to full and
        // fades out.
        if (uiView.alpha > 0f) {
            showHideView(uiView, ALPHA_VISIBLE, ALPHA_HIDE, DEFAULT_FADE_OUT_TIME)
        } else {
            showHideView(uiView, ALPHA_HIDE, ALPHA_VISIBLE, DEFAULT_FADE_IN_TIME)
        }
    }

    private fun showHideView(
        uiView: View?,
        beginAlpha: Float,
        targetAlpha: Float,
        duration: Long
    ) {
        //clear current animation for that view
        uiView?.clearAnimation()
        // Jumping to the start alpha makes every fade run its full range.
        uiView?.alpha = beginAlpha

        uiView?.animate()
            ?.setDuration(duration)
            ?.alpha(targetAlpha)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Making the view visible at the start lets a button that was set to GONE fade
                    // back in.
                    uiView?.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled fade snaps to its target, so a button is not left half
                    // transparent.
                    uiView?.alpha = targetAlpha
                    checkAlphaToSetVisibility(uiView, targetAlpha)
                }

                override fun onAnimationEnd(animation: Animator) {
                    checkAlphaToSetVisibility(uiView, targetAlpha)
                }
            })
            ?.start()
    }

    /**
     * Only the exact end values change visibility; GONE after a fade-out also stops the hidden
     * button from taking clicks.
     */
    private fun checkAlphaToSetVisibility(uiView: View?, alpha: Float) {
        if (alpha == ALPHA_HIDE) {
            uiView?.visibility = View.GONE
        }
        if (alpha == ALPHA_VISIBLE) {
            uiView?.visibility = View.VISIBLE
        }
    }
}
