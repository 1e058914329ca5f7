package com.privovio.publicfeature.feature.common.view.permission

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.R

// Sample permission view content using the close icon as placeholder images.
@Suppress("unused")
internal val permissionViewSampleContent: @Composable () -> Unit = {
    PermissionView(
        bgImageResId = R.drawable.public_feature_feature_common_ic_close,
        highlightImageResId = R.drawable.public_feature_feature_common_ic_close,
        title = "開啟通知權限",
        message = "即時掌握重要ETF消息，從市場動態到關鍵買點都不錯過！",
        onConfirm = {},
        onDismiss = {}
    )
}
