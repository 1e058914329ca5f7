/*
 * Runs the image editor screen in an activity of its own. The source path goes in as an intent
 * extra and is read back in onCreate. The edited path comes out through the contract's setResult,
 * which must run before finish so the launcher receives it. Cancelling finishes without setting
 * any result.
 */
package com.privovio.publicfeature.feature.aichat.screen.imageeditor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.contract.AiChatImageEditorActivityContract
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 全螢幕的 AI Chat 圖片編輯頁：編輯 [createIntent] 帶入的圖片，完成時以
 * [AiChatImageEditorActivityContract.setResult] 回傳編輯後的檔案路徑，取消時不帶結果關閉
 */
class AiChatImageEditorActivity : AppCompatActivity() {

    companion object {
        /**
         * This extra key is written by createIntent and read by onCreate. Both must use this one
         * constant, or onCreate will find no path.
         */
        private const val EXTRA_IMAGE_FILE_PATH = "EXTRA_IMAGE_FILE_PATH"

        /**
         * Any caller outside this class must build its intent here, since the extra key is
         * private.
         */
        fun createIntent(context: Context, imageFilePath: String): Intent =
            Intent(context, AiChatImageEditorActivity::class.java)
                .putExtra(EXTRA_IMAGE_FILE_PATH, imageFilePath)
    }

    /**
     * The content is set again on every create, including after recreation. The path is read again
     * each time from the same intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra is turned into an empty string by orEmpty, so the screen always receives
        // a non-null source.
        val imageFilePath = intent.getStringExtra(EXTRA_IMAGE_FILE_PATH).orEmpty()
        setContent {
            PublicFeatureTheme(themeType = ThemeType.ChipK) {
                // The editor is drawn under the ChipK theme type and fills the whole window.
                AiChatImageEditorScreen(
                    sourceImageUri = imageFilePath,
                    onComplete = { path ->
                        AiChatImageEditorActivityContract.setResult(this, path)
                        finish()
                    },
                    onCancel = { finish() },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
