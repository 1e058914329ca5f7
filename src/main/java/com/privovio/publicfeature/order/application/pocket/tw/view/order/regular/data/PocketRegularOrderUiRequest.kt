/*
 * Sealed set of requests without data; each is a singleton object.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data

sealed class PocketRegularOrderUiRequest {
    object SearchCommodity : PocketRegularOrderUiRequest()

    object TransferToFlashOrder : PocketRegularOrderUiRequest()
}
