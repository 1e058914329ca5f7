/*
 * Shows one image URI full screen and lets the user either send it back to the caller or leave.
 * The URI and a caller-chosen result key arrive as extras built by createIntent. On send, the URI
 * goes into the result under that key, and the key itself goes under PREVIEW_BACK_KEY, which
 * Contract.parseResult reads to find the URI again. Glide loads the image into the photo view.
 * Tapping the image fades the back button, the send button and both gradient views in or out
 * together.
 */
package com.privovio.chat.view.photo.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.privovio.integration.databinding.ChatActivityPhotoPreviewImageBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat

class PhotoPreviewActivity : AppCompatActivity() {
    companion object {
        /**
         * 提供圖片路徑的key
         */
        private const val IMAGE_URI_KEY = "talk_imageUri"

        /**
         * 點擊發送後設置回去的key
         */
        private const val PREVIEW_BACK_KEY = "chat_preview_back_key"

        private const val DEFAULT_FADE_IN_TIME = 350L
        private const val DEFAULT_FADE_OUT_TIME = 200L
        private const val ALPHA_HIDE = 0f
        private const val ALPHA_VISIBLE = 1f

        /**
         * 產生 Intent的方法
         *
         * @param context 用來產生Intent的Context
         * @param imageUri 要顯示的圖片Uri
         * @param previewBackKey 點擊發送後回傳的key值
         */
        fun createIntent(context: Context, imageUri: Uri, previewBackKey: String): Intent {
            // Both values travel as extras; onCreate reads them back with the same keys.
            val bundle = bundleOf(
                IMAGE_URI_KEY to imageUri,
                PREVIEW_BACK_KEY to previewBackKey
            )
            return Intent(
                context,
                PhotoPreviewActivity::class.java
            ).apply {
                putExtras(bundle)
            }
        }
    }


    private lateinit var binding: ChatActivityPhotoPreviewImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatActivityPhotoPreviewImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setOnApplyWindowInsetsListenerCompat()

        // 圖片的Uri地址
        val imageUri = intent.extras?.let { BundleCompat.getParcelable(it, IMAGE_URI_KEY, Uri::class.java) }
        // 回傳結果用的key
        val previewBackKey = intent.extras?.getString(PREVIEW_BACK_KEY)

        // If either extra is missing, no result is set, so the caller gets the default
        // RESULT_CANCELED while the screen still closes.
        binding.sendImageButton.setOnClickListener {
            // 回傳結果
            if (imageUri != null && previewBackKey != null) {
                val result = Intent()
                    .putExtra(previewBackKey, imageUri)
                    .putExtra(PREVIEW_BACK_KEY, previewBackKey)
                setResult(RESULT_OK, result)
            }
            finish()
        }

        binding.backImageButton.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        binding.photoDetailImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        settingTouchEvent()
        // 下載圖片
        imageUri?.let(::downloadImage)
    }

    /**
     * 下載圖片
     *
     * @param uri 圖片的Uri地址
     */
    private fun downloadImage(uri: Uri) {
        Glide.with(this)
            .asBitmap()
            .load(uri)
            .into(binding.photoDetailImageView)
    }


    /**
     * 設置圖片點擊事件
     */
    private fun settingTouchEvent() {
        with(binding) {
            photoDetailImageView.setOnViewTapListener { _, _, _ ->
                controlFeature()
            }
        }
    }

    /**
     * 點擊後 控制上下導覽欄的顯示
     */
    private fun controlFeature() {
        // Each view decides from its own visibility, so the four views stay in step only while
        // they start in the same state.
        animateControl(binding.backImageButton)
        animateControl(binding.sendImageButton)
        animateControl(binding.gradientTopView)
        animateControl(binding.gradientBottomView)
    }

    /**
     * 動畫顯示/隱藏方法
     */
    private fun animateControl(view: View?) {
        view ?: return
        // A visible view fades out over 200 ms; a hidden or gone view fades in over 350 ms.
        if (view.visibility == View.VISIBLE) {
            showOrHideView(view, ALPHA_VISIBLE, ALPHA_HIDE, DEFAULT_FADE_OUT_TIME)
        } else {
            showOrHideView(view, ALPHA_HIDE, ALPHA_VISIBLE, DEFAULT_FADE_IN_TIME)
        }
    }

    /**
     * 隱藏/顯示 View
     */
    private fun showOrHideView(
        view: View,
        beginAlpha: Float,
        targetAlpha: Float,
        duration: Long
    ) {
        view.run {
            // Alpha is reset to the start value before animating, so a fade-in always begins fully
            // transparent even if the view kept an earlier alpha.
            clearAnimation()
            alpha = beginAlpha
            animate().setDuration(duration)
                .alpha(targetAlpha)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // A view that is fading in is made VISIBLE at the start so the fade can be
                        // seen. A view that is fading out stays VISIBLE until the end and only
                        // then becomes GONE.
                        if (targetAlpha == ALPHA_VISIBLE) {
                            checkAlphaToSetVisibility(view, targetAlpha)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // On cancel, the view jumps to the target alpha and the matching
                        // visibility, so it never stays half-faded.
                        alpha = targetAlpha
                        checkAlphaToSetVisibility(view, targetAlpha)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        checkAlphaToSetVisibility(view, targetAlpha)
                    }
                })
                .start()
        }
    }

    /**
     * 透過透明度設置View
     */
    private fun checkAlphaToSetVisibility(
        view: View,
        alpha: Float
    ) {
        // Only the exact values 0 and 1 change visibility; any other alpha leaves it unchanged.
        if (alpha == ALPHA_HIDE) {
            view.visibility = View.GONE
        }
        if (alpha == ALPHA_VISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * 定義開啟預覽頁的輸入資料與回傳結果的解析方法
     */
    class Contract : ActivityResultContract<Contract.ExtraData, Uri?>() {

        /**
         * Input for createIntent: the image to preview and the key under which the result URI is
         * returned.
         */
        data class ExtraData(val imageUri: Uri, val previewBackKey: String)

        override fun createIntent(
            context: Context,
            input: ExtraData
        ): Intent = PhotoPreviewActivity.createIntent(
            context = context,
            imageUri = input.imageUri,
            previewBackKey = input.previewBackKey
        )

        override fun parseResult(
            resultCode: Int,
            intent: Intent?
        ): Uri? {
            /**
             * Any result code other than RESULT_OK, a null intent or a missing key gives null.
             */
            val key = intent?.takeIf { resultCode == Activity.RESULT_OK }
                ?.getStringExtra(PREVIEW_BACK_KEY)

            return if (key != null) {
                // Reads the URI stored under the caller-supplied key read just above; gives null
                // if nothing is stored there.
                intent?.let { IntentCompat.getParcelableExtra(it, key, Uri::class.java) }
            } else null
        }
    }
}
