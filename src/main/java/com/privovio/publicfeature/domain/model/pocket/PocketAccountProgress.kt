/*
 * Domain enum for securities account opening progress, converted one-to-one into the repository
 * enum.
 */
package com.privovio.publicfeature.domain.model.pocket

import com.privovio.publicfeature.datacenter.repository.pocket.data.RepoPocketSecuritiesAccountProgress

/**
 * 證券開戶進度（領域模型）。
 *
 * - [REVIEWING]：證券開戶審核中。
 * - [COMPLETED]：證券開戶已完成。
 */
enum class PocketAccountProgress {
    /**
     * 證券開戶審核中
     */
    REVIEWING,

    /**
     * 證券開戶已完成
     */
    COMPLETED;

    /**
     * Exhaustive when: a new constant won't compile until it is mapped here.
     */
    fun toRepoProgress(): RepoPocketSecuritiesAccountProgress = when (this) {
        REVIEWING -> RepoPocketSecuritiesAccountProgress.REVIEWING
        COMPLETED -> RepoPocketSecuritiesAccountProgress.COMPLETED
    }
}
