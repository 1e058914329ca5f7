/*
 * Holds shared dp spacing values for the chat UI and a compile-time default prompt for images.
 */
package com.privovio.publicfeature.feature.aichat.extension

import androidx.compose.ui.unit.dp

/** 預設的最小底部間距 */
val DEFAULT_MIN_BOTTOM_GAP = 20.dp

/** 浮動按鈕的最小底部間距 */
val CIVILIAN_FLOATING_BUTTON_MIN_BOTTOM_GAP = 72.dp

/** 鍵盤彈出時氣泡的底部間距 */
val KEYBOARD_BUBBLE_BOTTOM_PADDING = 120.dp

/** 歷史氣泡的頂部間距 */
val HISTORY_BUBBLE_TOP_PADDING = 16.dp

const val DEFAULT_IMAGE_PROMPT: String = "請解讀圖片"
