/*
 * Lets the user crop a picture into a circular square inside an embedded UCrop fragment, then
 * uploads it as the new avatar and returns the resulting path to the caller. The caller passes a
 * picture URI string through createIntent, and onCreate finishes at once if that string is blank.
 * The confirm button triggers cropAndSaveImage, and UCrop reports back through onCropFinish. That
 * method may resize the cropped PNG off the main thread, uploads it through UserProfileUseCase,
 * and sets RESULT_OK with the path that getNewImagePath reads. isProcessing and the progress
 * dialog block repeat taps while this runs.
 */
package com.privovio.findingbroker.view.main.other.user

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.core.net.toUri
import com.privovio.findingbroker.R
import com.privovio.findingbroker.databinding.ActivityChangeProfilePictureBinding
import com.privovio.findingbroker.ext.getColorCompat
import com.privovio.findingbroker.repositoryusecase.userprofile.UserProfileUseCase
import com.privovio.findingbroker.stuff.other.ProgressDialogFragment
import com.privovio.findingbroker.utils.deleteIfExist
import com.privovio.findingbroker.utils.isOrientationNormal
import com.privovio.findingbroker.utils.isSizeLessThan
import com.privovio.findingbroker.utils.resizeCompressRotateImage
import com.privovio.findingbroker.view.BaseActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import com.yalantis.ucrop.fragment
import com.yalantis.ucrop.setRootViewBackgroundColor
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject

class ChangeProfilePictureActivity : BaseActivity(), UCropFragmentCallback {
    companion object {
        private const val EXTRA_NEW_IMAGE_PATH = "argNewImagePath"
        private const val ARG_PENDING_PROFILE_PICTURE_PATH = "argPendingProfilePicturePath"
        /**
         * 4 * 1024 * 1024 = 4,194,304 bytes. It is used both as the size test and as the limit
         * passed to resizeCompressRotateImage.
         */
        private const val PROFILE_PICTURE_SIZE_LIMIT_BYTE = 4 * 1024 * 1024L
        private const val TAG = "ChangeProfilePictureActivity"
        /** UCropActivity.SCALE: uCrop 2.2.0's UCropActivity stands on the old support library, which the build lacks. */
        private const val UCROP_SCALE = 1

        /**
         * 取得修改後的新圖片
         *
         * @param intent 上一頁回傳的data
         * @return 圖片路徑
         */
        fun getNewImagePath(intent: Intent): String? {
            // Returns null when the extra is absent from the given intent.
            return intent.getStringExtra(EXTRA_NEW_IMAGE_PATH)
        }

        /**
         * 產生intent
         *
         * @param context context
         * @param picturePath 圖片路徑(URI)
         * @return intent
         */
        fun createIntent(context: Context, picturePath: String): Intent {
            return Intent(context, ChangeProfilePictureActivity::class.java).apply {
                putExtra(ARG_PENDING_PROFILE_PICTURE_PATH, picturePath)
            }
        }
    }

    private lateinit var binding: ActivityChangeProfilePictureBinding

    /**
     * A missing extra becomes an empty string, so the isBlank check in onCreate catches it.
     */
    private val picturePath: String by lazy { intent.getStringExtra(ARG_PENDING_PROFILE_PICTURE_PATH) ?: "" }
    private val userProfileUseCase: UserProfileUseCase by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Set when confirm is tapped. It is cleared in onCropFinish when the output URI is missing or cropping fails,
     * and in doFinally when the upload chain ends.
     */
    private var isProcessing: Boolean = false

    /**
     * Assigned only after the blank-path check; onCropFinish dismisses it on every upload outcome.
     */
    private lateinit var progressDialogFragment: ProgressDialogFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before binding and progressDialogFragment are assigned, so none of the rest of
        // onCreate runs.
        if (picturePath.isBlank()) {
            finish()
            return
        }
        progressDialogFragment =
            ProgressDialogFragment.newInstance("上傳中")
        binding = ActivityChangeProfilePictureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sets a circular dimmed overlay with no bottom controls, grid or frame, and PNG output to
        // match the .png cache file.
        val uCropOptions = UCrop.Options().apply {
            val colorBlack = getColorCompat(R.color.color_333333)
            val colorTransparent = getColorCompat(R.color.color_cc000000)
            setCircleDimmedLayer(true)
            setHideBottomControls(true)
            setShowCropGrid(false)
            setShowCropFrame(false)
            setRootViewBackgroundColor(colorBlack)
            setLogoColor(colorBlack)
            setDimmedLayerColor(colorTransparent)
            setAllowedGestures(
                UCROP_SCALE,
                UCROP_SCALE,
                UCROP_SCALE
            )
            setCompressionFormat(Bitmap.CompressFormat.PNG)
        }

        // Always the same cache file name, so each crop overwrites the previous output.
        val destUri = getCacheImageFile()
        // withAspectRatio(1f, 1f) forces a square crop. Because the fragment is embedded instead
        // of launching UCropActivity, results arrive through UCropFragmentCallback.
        val ucropFragment = UCrop.of(picturePath.toUri(), destUri.toUri())
            .withAspectRatio(1f, 1f)
            .withOptions(uCropOptions)
            .fragment

        supportFragmentManager
            .beginTransaction()
            .replace(binding.ucropContainerFrameLayout.id, ucropFragment)
            .commit()

        binding.backChangeProfileImageView.setOnClickListener {
            finish()
        }
        binding.comfirmChangeProfileTextView.setOnClickListener {
            if (isProcessing.not()) {
                isProcessing = true
                // The dialog is shown before cropping starts, because cropping and uploading both
                // happen before it is dismissed.
                progressDialogFragment.show(
                    supportFragmentManager,
                    ProgressDialogFragment.TAG
                )
                // The result is delivered later to onCropFinish.
                ucropFragment.cropAndSaveImage()
            }
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Part of UCropFragmentCallback; this activity's own progress dialog covers loading.
     */
    override fun loadingProgress(showLoader: Boolean) {
        //dont care
    }

    private fun showFiledToast() {
        Toast.makeText(this, "上傳失敗", Toast.LENGTH_SHORT).show()
    }

    /**
     * 取得cache路徑
     */
    private fun getCacheImageFile(): File {
        val cacheDir = applicationContext.cacheDir
        if (cacheDir.exists().not()) {
            cacheDir.mkdirs()
        }
        val file = File(cacheDir, "cachedProfile.png")
        if (file.isFile.not()) {
            file.delete()
        }

        return file
    }

    override fun onCropFinish(result: UCropFragment.UCropResult) {
        when (result.mResultCode) {
            RESULT_OK -> {
                // A null URI, or a URI without a path, aborts with a toast and resets the guard
                // and the dialog.
                val resultUri = result.mResultData.getParcelableExtra<Uri?>(UCrop.EXTRA_OUTPUT_URI)
                val resultPath = resultUri?.path
                if (resultUri == null || resultPath == null) {
                    isProcessing = false
                    progressDialogFragment.dismiss()
                    showFiledToast()
                    return
                }
                val imageFile = File(resultPath)
                // Assigned inside the callable so that doFinally can delete the resized copy too.
                var compressedFile: File? = null

                Single.fromCallable {
                    // Resizes when the file is not under the 4 MB limit or isOrientationNormal()
                    // does not hold. Otherwise compressedFile stays null. For example, a 5 MB file
                    // goes through resizeCompressRotateImage with the limit, 1080 and 1080, while a
                    // 3 MB file with normal orientation is uploaded as cropped.
                    compressedFile = if (!imageFile.isSizeLessThan(PROFILE_PICTURE_SIZE_LIMIT_BYTE) ||
                        !imageFile.isOrientationNormal()
                    ) {
                        imageFile.resizeCompressRotateImage(
                            this,
                            PROFILE_PICTURE_SIZE_LIMIT_BYTE,
                            1080,
                            1080
                        )
                    } else {
                        null
                    }
                    // Falls back to the cropped file when no resized file was produced.
                    return@fromCallable compressedFile ?: imageFile
                }
                        .subscribeOn(Schedulers.io())
                        .flatMap { uploadFile ->
                            userProfileUseCase.changeAvatarImage(uploadFile)
                                    .subscribeOn(Schedulers.io())
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally {
                            isProcessing = false
                            progressDialogFragment.dismiss()
                            // Both temporary files are removed whatever the upload outcome.
                            imageFile.deleteIfExist()
                            compressedFile?.deleteIfExist()
                        }
                        .subscribeBy(
                                onSuccess = { imagePath ->
                                    val output = Intent().apply {
                                        // The path string emitted by changeAvatarImage is what
                                        // getNewImagePath later returns to the caller.
                                        putExtra(EXTRA_NEW_IMAGE_PATH, imagePath)
                                    }
                                    this.setResult(RESULT_OK, output)
                                    finish()
                                },
                                onError = {
                                    Log.e(TAG, "onError: ", it)
                                    showFiledToast()
                                }
                        )
                        .addTo(disposables)
            }
            else -> {
                // Crop failure: shows the toast and logs the error from the result data. The typed
                // getSerializableExtra is used on API 33 and above, and a cast on older versions.
                isProcessing = false
                progressDialogFragment.dismiss()
                showFiledToast()
                // mResultData may be null here, and then error is null and only the message is
                // logged.
                val error = result.mResultData?.let { data ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getSerializableExtra(UCrop.EXTRA_ERROR, Throwable::class.java)
                    } else {
                        data.getSerializableExtra(UCrop.EXTRA_ERROR) as? Throwable
                    }
                }
                Log.e(TAG, "Crop Failed: ", error)
            }
        }
    }
}
