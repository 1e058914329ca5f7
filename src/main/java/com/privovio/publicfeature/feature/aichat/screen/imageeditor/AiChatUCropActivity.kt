/*
 * Builds its layout in code: a frame container that takes all spare height, with a confirm button
 * below it. A UCropFragment is created from the launching intent's extras, or reused after
 * recreation, and placed in the container. The button asks that fragment to crop and save. The
 * fragment then reports through onCropFinish, which copies its result code and data onto this
 * activity and finishes.
 */
package com.privovio.publicfeature.feature.aichat.screen.imageeditor

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.privovio.publicfeature.feature.aichat.R
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback

/**
 * 圖片編輯器的裁切頁：以 UCrop 的 intent extras 開啟 [UCropFragment]，按下確定後裁切並把
 * UCrop 的結果（輸出 uri 或錯誤）原樣回傳給啟動者
 */
class AiChatUCropActivity : AppCompatActivity(), UCropFragmentCallback {

    /**
     * This holds the fragment the confirm button talks to. It stays null until onCreate has placed
     * or found the fragment.
     */
    private var cropFragment: UCropFragment? = null

    /**
     * The container id is generated at runtime, so it is saved in onSaveInstanceState. After
     * recreation the same id lets findFragmentById locate the fragment that the fragment manager
     * restored.
     */
    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // takeIf rejects NO_ID, so on a first create, or when nothing was saved, a fresh id is
        // generated instead.
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)?.takeIf { it != View.NO_ID }
            ?: View.generateViewId()
        val container = FrameLayout(this).apply { id = containerId }
        val confirm = Button(this).apply {
            setText(R.string.public_feature_feature_ai_chat_image_editor_confirm)
            // If cropFragment is still null, the click does nothing.
            setOnClickListener { cropFragment?.cropAndSaveImage() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // A height of 0 with weight 1f makes the container take all height left after the
            // button.
            addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(confirm, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })
        // On recreation the restored fragment is reused. Without this lookup, a second fragment
        // would be committed into the same container.
        val fragment = supportFragmentManager.findFragmentById(container.id) as? UCropFragment
            ?: UCropFragment.newInstance(intent.extras ?: Bundle()).also {
                supportFragmentManager.beginTransaction().replace(container.id, it).commit()
            }
        cropFragment = fragment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This saves the id that the next onCreate reads back at the start.
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    /**
     * The fragment's loading signal is ignored, so no progress indicator is shown.
     */
    override fun loadingProgress(showLoader: Boolean) = Unit

    override fun onCropFinish(result: UCropFragment.UCropResult) {
        // UCrop's result code and data are passed on as they are. The caller reads the output uri
        // or error with UCrop's own helpers.
        setResult(result.mResultCode, result.mResultData)
        finish()
    }

    private companion object {
        /**
         * This key is only read in onCreate and written in onSaveInstanceState.
         */
        const val KEY_CONTAINER_ID = "container_id"
    }
}
