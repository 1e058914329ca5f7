/*
 * Singleton no-op callback: invoking it does nothing and returns Unit.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit

internal object TrialMechanismUpperLimitScreenAction8 : () -> Unit {
	override operator fun invoke() = Unit
}
