/*
 * Singleton no-op callback taking a Plan; invoking it ignores the plan and returns Unit.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit

import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan

internal object TrialMechanismUpperLimitScreenAction7 : (Plan) -> Unit {
	override operator fun invoke(it: Plan) = Unit
}
