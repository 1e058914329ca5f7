package com.privovio.publicfeature.feature.common.view.industrialchain.ext

import androidx.compose.ui.unit.dp

/**
 * 詳情頁標題列報價漲跌欄位寬度
 */
internal val DETAIL_PAGE_TITLE_VIEW_PRICE_CHANGED_WIDTH = 83.dp
