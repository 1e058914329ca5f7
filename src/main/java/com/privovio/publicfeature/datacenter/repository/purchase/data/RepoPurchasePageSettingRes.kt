/*
 * Holds the purchase page settings: carousel entries, a plan list with its title and comparison
 * images, and the Dark variants, which default to an empty list and an empty string when not
 * given. Each plan carries a nullable Type from a sealed set of six subscription lengths, which
 * valueOf resolves from a code string by scanning getAll.
 */
package com.privovio.publicfeature.datacenter.repository.purchase.data

data class RepoPurchasePageSettingRes(
    val carouselList: List<String>,
    val planList: List<Plan>,
    val planTitleImage: String,
    val planComparisonImage: String,
    val planListDark: List<Plan> = emptyList(),
    val planTitleImageDark: String = ""
) {
    /**
     * [type] 方案類型 (ex: 月繳方案、季繳方案、年繳方案)
     * [androidProductKey] google pay 所需的 productKey
     * [defaultImage] 未選中時顯示的圖片
     * [selectedImage] 選中樣式的圖片
     * [logType] Log 紀錄需要上報的資料
     * [deeplink] 按鈕被點擊時，要跳轉的網址
     * */
    data class Plan(
        val type: Type?,
        val androidProductKey: String,
        val defaultImage: String,
        val selectedImage: String,
        val logType: String?,
        val deeplink: String?
    ) {

        /**
         * Every subtype is a singleton object, so Type values compare by identity and the code
         * string is the only data each one carries.
         */
        sealed class Type(val code: String) {
            object OneMonth : Type(code = "oneMonth")
            object TwoMonth : Type(code = "twoMonth")
            object ThreeMonth : Type(code = "threeMonth")
            object FourMonth : Type(code = "fourMonth")
            object HalfYear : Type(code = "halfYear")
            object Year : Type(code = "year")

            companion object {
                /**
                 * @param code 方案代碼
                 * */
                fun valueOf(code: String): Type? {
                    // This is a linear search over getAll that matches the code exactly; an
                    // unknown or differently cased code such as "OneMonth" returns null rather
                    // than throwing.
                    return getAll().firstOrNull {
                        it.code == code
                    }
                }

                /**
                 * 全部的可用的方案
                 * */
                fun getAll(): List<Type> {
                    // A new Type object has to be added to this list as well, otherwise valueOf
                    // can never return it.
                    return listOf(OneMonth, TwoMonth, ThreeMonth, FourMonth, HalfYear, Year)
                }
            }
        }
    }
}
