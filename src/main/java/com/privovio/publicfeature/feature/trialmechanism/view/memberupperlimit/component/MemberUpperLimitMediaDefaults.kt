package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.component

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** 內部預設 media 寬高比（寬 / 高）。 */
internal const val MEMBER_UPPER_LIMIT_MEDIA_ASPECT_RATIO = 1.7772021f

/** 內部預設 media 圓角（不對外公開）。 */
internal val MEMBER_UPPER_LIMIT_MEDIA_CORNER_RADIUS: Dp = 25.dp
