/*
 * A user property whose value is a nullable string, getting equality and copy from being a data
 * class. Its companion holds string constants for use inside the module: six stock-type names and
 * four single-letter test group labels, A to D.
 */
package com.privovio.publicfeature.feature.analytics.model.data.userprooperty

/**
 * 字串型態的 User Property
 */
data class DefaultUserProperty(override val name: String, override val value: String?) :
    UserProperty<String?>() {

    /**
     * These constants are internal, so code outside this module has to pass the literal strings
     * itself.
     */
    internal companion object {
        ///美股自選股
        const val USER_PROPERTY_US_STOCK_TYPE_NAME = "usastock"

        ///台股自選股
        const val USER_PROPERTY_TW_STOCK_TYPE_NAME = "twstock"

        ///美股 etf
        const val USER_PROPERTY_ETF_US_STOCK_TYPE_NAME = "usaetf"

        ///台股 etf
        const val USER_PROPERTY_ETF_TW_STOCK_TYPE_NAME = "twetf"

        ///分點/主力
        const val USER_PROPERTY_BROKER_BRANCH_STOCK_TYPE_NAME = "brokerbranch"

        ///交易
        const val USER_PROPERTY_BROKER_STOCK_TYPE_NAME = "broker"
        /**
         * 籌碼K線 ABCD testing
         * 實驗A組
         */
        const val USER_PROPERTY_CHIP_K_TESTING_GROUP_A = "A"

        /**
         * 實驗B組
         */
        const val USER_PROPERTY_CHIP_K_TESTING_GROUP_B = "B"

        /**
         * 實驗C組
         */
        const val USER_PROPERTY_CHIP_K_TESTING_GROUP_C = "C"

        /**
         * 實驗D組
         */
        const val USER_PROPERTY_CHIP_K_TESTING_GROUP_D = "D"
    }
}
