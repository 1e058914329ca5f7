package com.privovio.publicfeature.datacenter.repository.dtno.dtno28632198.data

/**
 * 庫藏股和券商分點的資料類別
 *
 * 這是一個資料類別，代表著庫藏股資訊和券商分點信息。
 *
 * @property isTreasury 是否為庫藏股
 * @property brokerId1 券商分點1的代號
 * @property brokerId2 券商分點2的代號
 */
data class Dtno28632198(
    val isTreasury: Boolean,
    val brokerId1: String,
    val brokerId2: String
) {
    /**
     * 判斷資料是否為空
     *
     * 這個方法用來判斷這個資料類別是否為空，也就是說，它的所有屬性是否都是預設值。
     *
     * @return 如果資料為空，返回 true；反之，返回 false
     */
    fun isEmpty(): Boolean {
        // Data-class equality compares all three properties, so isTreasury true or any non-blank
        // broker id makes this non-empty.
        return this == Dtno28632198(isTreasury = false, brokerId1 = "", brokerId2 = "")
    }
}
