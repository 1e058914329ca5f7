/*
 * Builds a sample LoginCard with fixed text and an empty upgrade handler, then hands it to
 * ForumPreviewBox as its content.
 */
package com.privovio.publicfeature.feature.club.view.club.club.login

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

private object LoginCardPreviews {

    /**
     * Preview for LoginCard
     */
    private val loginCardContent: @Composable () -> Unit = {
        LoginCard(
            content = "此功能需要登入後才能使用\n馬上登入以享用完整功能...",
            buttonText = "註冊/登入",
            onUpgradeClick = {}
        )
    }

    /**
     * Though not marked private, it is visible only inside this file because the enclosing object
     * is private.
     */
    val loginCardPreview: @Composable () -> Unit = {
        ForumPreviewBox(
            content = loginCardContent
        )
    }
}
