package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 會員升級畫面版型共用常數：頂端預留高度。
 */
val MEMBER_UPPER_LIMIT_MAX_HEIGHT_TOP_RESERVED: Dp = 50.dp
