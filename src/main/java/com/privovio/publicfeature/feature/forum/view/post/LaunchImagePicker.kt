/*
 * Starts the given launcher with a MIME pattern matching any image type; its Uri-or-null result
 * arrives through the launcher itself.
 */
package com.privovio.publicfeature.feature.forum.view.post

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * 開啟圖片選單
 */
internal class LaunchImagePicker(
    private val pickImageLauncher: ManagedActivityResultLauncher<String, Uri?>
) : () -> Unit {
    override fun invoke() {
        pickImageLauncher.launch("image/*")
    }
}
