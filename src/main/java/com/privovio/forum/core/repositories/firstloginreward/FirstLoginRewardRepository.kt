/*
 * Suspending contract for loading first-login reward status, delivered as a Result.
 */
package com.privovio.forum.core.repositories.firstloginreward

import com.privovio.forum.core.repositories.firstloginreward.dto.FirstLoginRewardDTO

interface FirstLoginRewardRepository {

    suspend fun getFirstLoginReward(): Result<FirstLoginRewardDTO>
}
