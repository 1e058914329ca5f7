package com.privovio.community_white_list.datasource

/**
 * Callers pass Taiwan local numbers beginning with 09, and both calls report any failure as a
 * Result.failure value.
 */
interface BindPhoneRepository {
    /**
     * 發送驗證碼
     *
     * @param cellphoneNumber 電話號碼(台灣：09)
     * @return Result.success(Unit) 如果發送成功
     * @return Result.failure(error) 如果發送失敗
     */
    suspend fun bindCellphone(
        cellphoneNumber: String
    ): Result<Unit>

    /**
     * 驗證驗證碼
     *
     * @param verifyCode 驗證碼
     * @param cellphoneNumber 電話號碼(台灣：09)
     * @return Result.success(Unit) 如果驗證成功
     * @return Result.failure(error) 如果驗證失敗或發生網路錯誤
     */
    suspend fun checkVerifyCode(
        verifyCode: String,
        cellphoneNumber: String
    ): Result<Unit>
}
