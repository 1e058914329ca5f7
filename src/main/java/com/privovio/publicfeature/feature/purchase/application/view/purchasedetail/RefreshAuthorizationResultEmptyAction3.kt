/*
 * Singleton function object usable wherever a no-argument callback is required.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

internal object RefreshAuthorizationResultEmptyAction3 : () -> Unit {
  override fun invoke(): Unit {
  }
}
