package com.privovio.publicfeature.feature.common.view.common

import androidx.compose.runtime.Composable

/**
 * 載入中進度狀態畫面，全部使用預設參數
 */
internal val loadingScreenDefaultContent: @Composable () -> Unit = {
    LoadingScreen()
}

/**
 * 載入中進度狀態畫面，附帶標題文字
 */
internal val loadingScreenTitleContent: @Composable () -> Unit = {
    LoadingScreen(text = "等等等等等......")
}
