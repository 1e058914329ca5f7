/*
 * Models a certificate check as pending, loading, failed with a throwable, or finished with
 * validity details.
 */
package com.privovio.publicfeature.order.feature.setting

import java.util.Date

sealed class CertState {
    /**
     * Pending and Loading are plain classes, so separate instances never compare equal.
     */
    class Pending : CertState()
    class Loading : CertState()
    data class Error(val throwable: Throwable) : CertState()
    data class Finish(
        val identityCard: String,
        val startDate: Date?,
        val endDate: Date?,
        val isValid: Boolean,
        val shouldExtend: Boolean
    ) : CertState()
}
