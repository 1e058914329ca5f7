/*
 * Holds two sample lambdas for OrderDelegateConfirmResultDialogView. One uses a short message and
 * the other a much longer one. Both pass an empty onClick.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.view

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$OrderDelegateConfirmResultDialogViewKt` {
    internal val `lambda$1936807577`: @Composable () -> Unit =
        {
            OrderDelegateConfirmResultDialogView(message = "委託成功", onClick = {})
        }

    internal val `lambda$1195416350`: @Composable () -> Unit =
        {
            OrderDelegateConfirmResultDialogView(message = "委託失敗：連線逾時，請至委託頁確認委託狀態",
                onClick = {})
        }
}
