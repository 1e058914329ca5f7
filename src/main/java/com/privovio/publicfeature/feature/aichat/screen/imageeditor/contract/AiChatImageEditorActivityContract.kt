/*
 * Connects a caller to the image editor activity. The input image file path goes into the launch
 * intent, and the edited image's path comes back as the result. The editor reports back through
 * setResult, which stores the path under a private extra key that parseResult reads.
 */
package com.privovio.publicfeature.feature.aichat.screen.imageeditor.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.privovio.publicfeature.feature.aichat.screen.imageeditor.AiChatImageEditorActivity

internal class AiChatImageEditorActivityContract : ActivityResultContract<String, String?>() {
    override fun createIntent(
        context: Context,
        input: String
    ): Intent = AiChatImageEditorActivity.createIntent(
        context = context,
        imageFilePath = input
    )

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): String? {
        // Any other result code, or a missing intent or extra, yields null.
        return if (resultCode == Activity.RESULT_OK) {
            intent?.getStringExtra(RESULT_PATH)
        } else {
            null
        }
    }

    companion object {
        private const val RESULT_PATH = "public_feature_ai_chat_image_editor_result_path"

        fun setResult(
            activity: Activity,
            path: String
        ) {
            activity.setResult(
                Activity.RESULT_OK,
                Intent().apply { putExtra(RESULT_PATH, path) }
            )
        }
    }
}
