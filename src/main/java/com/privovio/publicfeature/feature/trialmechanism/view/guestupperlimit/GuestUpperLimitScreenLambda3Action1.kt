/*
 * Singleton action whose invoke does nothing; lambda3 passes it first.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit

internal object GuestUpperLimitScreenLambda3Action1 : () -> Unit {
    override fun invoke() {
    }
}
