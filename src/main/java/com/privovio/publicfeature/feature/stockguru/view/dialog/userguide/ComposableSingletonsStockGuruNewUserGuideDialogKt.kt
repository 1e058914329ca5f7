package com.privovio.publicfeature.feature.stockguru.view.dialog.userguide

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsStockGuruNewUserGuideDialogKt {
    /**
     * Shows the guide text at a fixed 300dp height with no start delay; the close callback does
     * nothing here.
     */
    internal val lambda1: @Composable () -> Unit = {
        IndexGuruGuideTextField(
            guideContent = "hi～我是駐點在籌K裡的AI股神～\n現在要在大盤頁新增據點啦!\n歡迎每天來找我聊聊盤前、盤中、盤後大小事～",
            showGuideContent = true,
            isNeedCloseWhenTypingFinish = false,
            onClose = {},
            delayTimeInMillis = 0L,
            modifier = Modifier
                .height(300.dp)
                .fillMaxWidth()
        )
    }

    /**
     * Renders the full guide dialog with the same sample text, no start delay and a no-op close
     * callback.
     */
    internal val lambda2: @Composable () -> Unit = {
        StockGuruNewGuideDialog(
            guideContent = "hi～我是駐點在籌K裡的AI股神～\n現在要在大盤頁新增據點啦!\n歡迎每天來找我聊聊盤前、盤中、盤後大小事～",
            isNeedCloseWhenTypingFinish = false,
            onClose = {},
            delayTimeInMillis = 0L,
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * Lottie field alone, with a no-op callback for showing the guide text.
     */
    internal val lambda3: @Composable () -> Unit = {
        IndexGuruLottieField(
            onShowTextContent = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
