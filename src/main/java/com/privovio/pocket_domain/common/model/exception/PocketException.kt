package com.privovio.pocket_domain.common.model.exception

/**
 * 下單相關錯誤
 */
sealed class PocketException(override val message: String): Exception() {

    /**
     * 後端回應錯誤
     */
    data class ServerException(
        val code: String,
        override val message: String = "",
    ): PocketException(message)

    /**
     * 超時
     */
    data class TimeoutException(
        val code: String,
        override val message: String,
    ): PocketException(message)

    /**
     * 登入相關錯誤
     */
    sealed class LoginException(
        val code: String,
        override val message: String = ""
    ): PocketException(message) {
        /**
         * M024
         *
         * 因輸入錯誤密碼超過三次，帳號已被鎖定，請選擇密碼補發或解鎖。
         */
        object AccountLockedException : LoginException(
            code = "M024",
            message = "因輸入錯誤密碼超過三次\n帳號已被鎖定\n請選擇密碼補發或解鎖"
        )

        /**
         * M013
         *
         * 資料有誤，請重新輸入
         */
        object InputDataException : LoginException(
            code = "M013",
            message = "資料有誤，請重新輸入或洽客服0800000000協助"
        )

        /**
         * M023
         *
         * 請先至「密碼專區」變更密碼。
         */
        object NeedToChangePasswordException : LoginException(
            code = "M023",
            message = "請先至「密碼專區」變更密碼"
        )

        /**
         * M022
         *
         * 密碼已過期失效，請洽客服。
         */
        object PasswordExpiredException : LoginException(
            code = "M022",
            message = """
                密碼已過期失效
                請洽客服
            """.trimIndent()
        )

        /**
         * M025
         *
         * 嘗試錯誤次數過多，請重新補發密碼
         */
        object TryWrongPasswordTooMuchException : LoginException(
            code = "M025",
            message = "嘗試錯誤次數過多，請重新補發密碼"
        )

        /**
         * M029
         *
         * 首次登入時會發送此訊息
         */
        object ChangePasswordByFirstLoginException : LoginException(
            code = "M029",
            message = """
                歡迎加入口袋！
                首次登入請至「密碼專區」變更密碼
            """.trimIndent()
        )

        /**
         * M037
         *
         * 您尚未開立美股複委託帳戶，歡迎點選 [立即開戶] 進行申請。
         */
        object NotAvailableSbAccountException : LoginException(
            code = "M037",
            message = "您尚未開立美股複委託帳戶，歡迎點選 [立即開戶] 進行申請"
        )
    }

    /**
     * 連線失敗
     */
    object ConnectFail: PocketException("連線失敗，請稍後再試")

    /**
     * 尚未連線
     */
    object NotConnect: PocketException("尚未與下單主機進行連線")

    /**
     * 未支援客戶端
     */
    object UnSupportClient: PocketException("不支援的客戶端")
}
