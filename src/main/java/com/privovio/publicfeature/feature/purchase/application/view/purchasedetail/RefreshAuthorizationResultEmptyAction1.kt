/*
 * Shared no-op callback: invoking it does nothing and returns Unit.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

internal object RefreshAuthorizationResultEmptyAction1 : () -> Unit {
  override fun invoke(): Unit {
  }
}
