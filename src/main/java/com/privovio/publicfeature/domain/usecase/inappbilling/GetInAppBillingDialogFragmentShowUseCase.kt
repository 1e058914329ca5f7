/*
 * Holds one mutable Boolean flag, false until a caller sets it.
 */
package com.privovio.publicfeature.domain.usecase.inappbilling

class GetInAppBillingDialogFragmentShowUseCase {
    var isShowing: Boolean = false
}
