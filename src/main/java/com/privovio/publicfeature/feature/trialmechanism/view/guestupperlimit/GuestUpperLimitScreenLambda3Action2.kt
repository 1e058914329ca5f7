/*
 * Singleton action whose invoke does nothing; lambda3 passes it second.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit

internal object GuestUpperLimitScreenLambda3Action2 : () -> Unit {
    override fun invoke() {
    }
}
