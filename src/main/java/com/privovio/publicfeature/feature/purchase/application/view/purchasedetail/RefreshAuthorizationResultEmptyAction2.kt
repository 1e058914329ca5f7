/*
 * Shared no-op callback object whose invoke has an empty body.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

internal object RefreshAuthorizationResultEmptyAction2 : () -> Unit {
  override fun invoke(): Unit {
  }
}
