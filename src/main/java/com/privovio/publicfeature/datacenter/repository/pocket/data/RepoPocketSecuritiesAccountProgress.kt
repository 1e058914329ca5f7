/*
 * Opening-progress states, each mapped to the backend enum; REVIEWING maps to IN_PROGRESS,
 * COMPLETED to COMPLETED.
 */
package com.privovio.publicfeature.datacenter.repository.pocket.data

import com.privovio.backend2.profile.service.api.pocketsecurities.PocketSecuritiesAccountProgress

/**
 * 口袋證券開戶進度
 */
enum class RepoPocketSecuritiesAccountProgress {
    /** 審核中 */
    REVIEWING,

    /** 已完成 */
    COMPLETED;

    /**
     * Exhaustive when: a new constant fails to compile until it is mapped.
     */
    fun toBackend2Progress(): PocketSecuritiesAccountProgress = when (this) {
        REVIEWING -> PocketSecuritiesAccountProgress.IN_PROGRESS
        COMPLETED -> PocketSecuritiesAccountProgress.COMPLETED
    }
}
