/*
 * Sealed set of requests the quick-order screen can send; LoadSettings is the only one and carries
 * no data.
 */
package com.privovio.publicfeature.feature.customgroup.view.quickorder.data

sealed class CustomGroupQuickOrderUiRequest {
    data object LoadSettings : CustomGroupQuickOrderUiRequest()
}
