package com.privovio.publicfeature.feature.aichat.view.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

@Suppress("ClassName")
object ComposableSingletonsUpgradeSuccessDialogKt {
    /**
     * Fixed content showing UpgradeSuccessDialog at full width on a ColorFF252525 background;
     * dismissing it does nothing.
     */
    internal val `lambda$416398078`: @Composable () -> Unit = {
        UpgradeSuccessDialog(
            onClose = { },
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF252525),
        )
    }
}
