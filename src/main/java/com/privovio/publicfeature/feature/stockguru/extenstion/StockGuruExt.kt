package com.privovio.publicfeature.feature.stockguru.extenstion

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fixed width of the stock guru image, as a Dp value so it scales with screen density.
 */
internal val STOCK_GURU_IMAGE_WIDTH: Dp = 58.dp

/** 做訊息發送後，打完前的字元動畫 動畫時間 **/
internal const val STOCK_GURU_CONVERSATION_ANIMATION_TIME = 400

/** 股狗目前的 display 狀態變化延遲時間 **/
internal const val STOCK_GURU_DEFAULT_DISPLAY_STATUS_CHANGE_DELAY_TIME = 300L

/** 股狗新的 display status 變換延遲時間 **/
internal const val STOCK_GURU_NEW_DISPLAY_STATUS_CHANGE_DELAY_TIME = STOCK_GURU_CONVERSATION_ANIMATION_TIME + 100L

/** Measured Conversation box 的目標高度 offset **/
internal const val STOCK_GURU_MEASURED_CONVERSATION_BOX_HEIGHT_OFFSET = 50

/** Bottom sheet fragment 才需要額外的 offset 調整 **/
internal const val STOCK_GURU_BOTTOM_SHEET_FRAGMENT_OFFSET = 50f
