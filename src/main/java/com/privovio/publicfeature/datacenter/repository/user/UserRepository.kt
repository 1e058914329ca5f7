/*
 * Declares how the user's information is observed, updated, read and cleared, with updates and
 * reads returning a Result that the caller must check for failure.
 */
package com.privovio.publicfeature.datacenter.repository.user

import com.privovio.publicfeature.datacenter.repository.user.data.RepoUserInformation
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    /**
     * This Flow can emit null, so collectors must handle the case where no user information is
     * held.
     */
    val userInformationFlow: Flow<RepoUserInformation?>
    suspend fun updateUserInformation(userInformation: RepoUserInformation): Result<Unit>

    /**
     * 取得用戶資訊
     *
     * @param fetchFromServer 是否強制從 server 取得最新資料
     */
    suspend fun getUserInformation(fetchFromServer: Boolean = false): Result<RepoUserInformation>

    suspend fun clearUserInformation()
}
