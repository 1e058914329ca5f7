/*
 * Defines prize access levels and maps the repository auth type onto them one to one.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.data

import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.RepoPrizeAuthType

enum class WinStreakChallengeMemberAuthType {

    /**
     * access for everyone
     */
    FREE,

    /**
     * access for VIP
     */
    VIP;

    companion object {
        /**
         * The when has no else branch, so any added RepoPrizeAuthType value must be mapped here
         * before the code compiles.
         */
        fun RepoPrizeAuthType.mapToUseCaseAuthType() = when (this) {
            RepoPrizeAuthType.FREE -> FREE
            RepoPrizeAuthType.VIP -> VIP
        }
    }
}
