package com.privovio.publicfeature.feature.stockguru.view.dialog.userguide

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shows the guide text with loading on and no start delay; the empty callback means finishing the
 * animation does nothing.
 */
private val lambda1: @Composable () -> Unit = {
    IndexGuruGuideTextField(
        text = "hi～我是駐點在籌K裡的AI股神～\n" +
                "現在要在大盤頁新增據點啦!\n" +
                "歡迎每天來找我聊聊盤前、盤中、盤後大小事～",
        isInteractive = true,
        isLoading = true,
        onAnimateComplete = {},
        startDelay = 0L,
        modifier = Modifier
            .height(300.dp)
            .fillMaxWidth()
    )
}
/**
 * Uses the same text as above through the dialog composable with no start delay; completion is a
 * no-op.
 */
private val lambda2: @Composable () -> Unit = {
    StockGuruNewGuideDialog(
        text = "hi～我是駐點在籌K裡的AI股神～\n" +
                "現在要在大盤頁新增據點啦!\n" +
                "歡迎每天來找我聊聊盤前、盤中、盤後大小事～",
        isInteractive = true,
        onAnimationComplete = {},
        startDelayMillis = 0L,
        modifier = Modifier.fillMaxWidth()
    )
}
/**
 * The Lottie field on its own, with a no-op completion callback.
 */
private val lambda3: @Composable () -> Unit = {
    IndexGuruLottieField(
        onAnimationComplete = {},
        modifier = Modifier.fillMaxWidth()
    )
}
