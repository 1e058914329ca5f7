/*
 * Previews ForumVideoContent by itself inside ForumPreviewBox, passing a fixed videoId and no
 * callbacks, so only the video box layout is shown.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

/**
 * 預覽 一般貼文 - 影片
 */
@Preview(showBackground = true, backgroundColor = 0x77000000)
@Composable
private fun ForumVideoBoxPreview() {
    ForumPreviewBox {
        ForumVideoContent(videoId = "")
    }
}
