/*
 * Declares a suspend read and write pair for whether the guide has been seen, each reporting
 * failure through Result rather than by throwing.
 */
package com.privovio.publicfeature.datacenter.repository.indexguru.newuser

interface IndexGuruNewUserGuideStatusRepository {

    /**
     * 取得指數大師是否已讀新使用者引導
     */
    suspend fun getIndexGuruNewUserGuideStatus(): Result<Boolean>

    /**
     * 更新指數大師是否已讀新使用者引導
     *
     * [hasReadGuide] 是否已經看過新使用者引導
     */
    suspend fun updateIndexGuruNewUserGuideStatus(hasReadGuide: Boolean): Result<Unit>
}
