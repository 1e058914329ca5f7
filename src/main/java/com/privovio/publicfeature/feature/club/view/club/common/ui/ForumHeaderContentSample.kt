/*
 * Passes the same ForumHeaderContent arguments as the preview to a Sample object, without the
 * ForumPreviewBox wrapper.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import java.util.concurrent.TimeUnit

private object ForumHeaderContentSample : Sample({
    /**
     * iconColorFilter reads LocalExtensionColorScheme.current, so this lambda must run inside a
     * composition that provides that local. The timestamps are recomputed on each run.
     */
    ForumHeaderContent(
        groupId = "",
        headerName = "測試名稱",
        createTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10),
        eventFreeTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2),
        expiredTime = System.currentTimeMillis(),
        loadDrawable = { null },
        badgeDrawable = ColorFilter.tint(color = Color.Blue),
        iconColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
        onMenuClick = {}
    )
})
