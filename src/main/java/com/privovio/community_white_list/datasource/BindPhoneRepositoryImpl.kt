package com.privovio.community_white_list.datasource

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

class BindPhoneRepositoryImpl(
    private val profileWeb: ProfileWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : BindPhoneRepository {

    companion object {
        /**
         * Prefixed to every number not starting with "+", so all other input is treated as
         * Taiwanese.
         */
        private const val COUNTRY_CODE_TW = "886"
    }
    /**
     * 發送驗證碼
     *
     * @param cellphoneNumber 電話號碼(台灣：09)
     * @return Result.success(Unit) 如果發送成功
     * @return Result.failure(error) 如果發送失敗
     */
    override suspend fun bindCellphone(
        cellphoneNumber: String
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        // The formatter's require throws inside this block, so blank input becomes Result.failure
        // instead of an exception.
        runCatching {
            val formatPhone = formatPhoneWithCountryCode(cellphoneNumber)
            // getOrThrow rethrows the service's failure so runCatching reports it; the success
            // value is dropped for Unit.
            profileWeb.sendVerificationSms(formatPhone).getOrThrow()
            Unit
        }
    }

    /**
     * 驗證驗證碼
     *
     * @param verifyCode 驗證碼
     * @param cellphoneNumber 電話號碼(台灣：09)
     * @return Result.success(Unit) 如果驗證成功
     * @return Result.failure(error) 如果驗證失敗或發生網路錯誤
     */
    override suspend fun checkVerifyCode(
        verifyCode: String,
        cellphoneNumber: String
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            val formatPhone = formatPhoneWithCountryCode(cellphoneNumber)
            profileWeb.linkPhone(
                verifyCode = verifyCode,
                phone = formatPhone,
            ).getOrThrow()
            Unit
        }
    }

    /**
     * 將台灣電話號碼（解析為國碼+號碼）
     *
     * 此函式比簡單的字串替換更加穩健，它可以正確處理：
     * 1. 含有分隔符的號碼 (例如 "0912-345-678")。
     * 2. 各種格式的輸入。
     *
     * @param phone 原始的電話號碼字串。
     * @return 符合 E.164 標準的電話號碼字串 (例如 "+886912345678")。
     *
     * **Given** phone = "0912345678"
     * **When** 呼叫此函式
     * **Then** 回傳 "+886912345678"
     *
     * **Given** phone = "+886912345678"
     * **When** 呼叫此函式
     * **Then** 回傳 "+886912345678"
     *
     * **Given** phone = "0912-345-678" (非法格式)
     * **When** 呼叫此函式
     * **Then** 回傳 "+886912345678" (將數字分隔符移除)
     *
     * **Given** phone = "(02) 2345-6789"
     * **When** 呼叫此函式
     * **Then** 回傳 "+886223456789" (將數字分隔符移除)
     */
    private fun formatPhoneWithCountryCode(
        phone: String,
    ): String {
        // Only blank input is rejected; a non-blank string with no digits still yields just
        // "+886".
        require(phone.isNotBlank()) { "Phone number cannot be blank" }

        // Case 1: 如果號碼已經是 E.164 格式 (以 + 開頭)，視為已格式化，直接返回。
        if (phone.startsWith("+")) {
            // Returned untouched, so separators after the plus sign are kept.
            return phone
        }

        // 演算法拔掉"非數字字元"，讓不合法的號碼變合法
        // ex: 0912-345-678 => 0912345678
        // 再移除號碼開頭的 0，並加上國碼
        // ex: 0912345678 => +886912345678
        return "+$COUNTRY_CODE_TW" + phone.filter { it.isDigit() }.trimStart('0')
    }
}
