/*
 * Renders ForumHeaderContent with fixed sample arguments inside ForumPreviewBox, passed as the
 * content lambda of a Preview object. Every timestamp is taken from the clock each time the lambda
 * runs.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import java.util.concurrent.TimeUnit

/**
 * @see ForumHeaderContent
 */
private object ForumHeaderContentPreview : Preview({
    ForumPreviewBox {
        // Times are offsets from now: createTime is 10 × 86,400,000 = 864,000,000 ms earlier,
        // eventFreeTime is 172,800,000 ms earlier and expiredTime is now. loadDrawable always
        // yields null.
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
    }
})
