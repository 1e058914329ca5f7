package com.privovio.pocket_domain.sb.repository.exchangerate

import com.privovio.pocket_domain.sb.repository.exchangerate.getall.SbRepoGetExchangeRateRes

/**
 * Neither call takes arguments, so the broker branchId and account are not supplied by the caller.
 */
interface SbExchangeRateRepository {

    /**
     * 根據券商 branchId 帳號 取得所有匯率。
     *
     * @return 需要從 Result.sucess 取得其實的資料。
     * */
    suspend fun getAll(): Result<SbRepoGetExchangeRateRes>

    /**
     * 根據券商 branchId 帳號 刪除該客戶所有匯率。
     *
     * @return 需要從 Result.sucess 確認是否有成功。
     * */
    suspend fun deleteAll(): Result<Unit>
}
