/*
 * Models the user's platform as fixed singletons plus an open Other case, each carrying an integer
 * code; valueOf maps a code back to its platform.
 */
package com.privovio.domain_user_behavior.data.information

/**
 * 使用者所使用得平台
 */
sealed class Platform(
    open val code: Int
) {
    /**
     * iOS
     */
    object IOS : Platform(1)

    /**
     * 安卓
     */
    object Android : Platform(2)

    /**
     * Web
     */
    object Web : Platform(3)

    /**
     * Pc === 桌面版
     */
    object Pc : Platform(4)

    /**
     * 華為
     */
    object Huawei : Platform(5)

    /**
     * 其他
     */
    data class Other(override val code: Int) : Platform(code)

    companion object {

        /**
         * 從數值返回平台型態
         */
        fun valueOf(code: Int): Platform {
            // Codes 1 to 5 map to their singleton, so valueOf(5) returns Huawei, while any other
            // code, such as 7 or -1, becomes Other(code).
            return when (code) {
                IOS.code -> IOS
                Android.code -> Android
                Web.code -> Web
                Pc.code -> Pc
                Huawei.code -> Huawei
                else -> Other(code)
            }
        }
    }
}
