/*
 * Exposes first-login and claim status as plain non-null Booleans.
 */
package com.privovio.forum.core.repositories.firstloginreward.dto

interface FirstLoginRewardDTO {
    // 當次登入，是否領取登入獎勵
    fun hasClaimed(): Boolean

    // 是否第一次登入論壇
    fun isFirstLogin(): Boolean
}
