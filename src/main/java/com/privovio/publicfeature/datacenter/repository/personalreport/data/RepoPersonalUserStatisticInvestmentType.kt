/*
 * Defines the investment styles of the user statistics report, each with a numeric code, and reads
 * a style out of a JSON string by matching the digits of its investment_type field against those
 * codes, falling back to None.
 */
package com.privovio.publicfeature.datacenter.repository.personalreport.data

/**
 * 使用者統計報表之投資型態定義
 *
 * @property code 代碼
 */
sealed class RepoPersonalUserStatisticInvestmentType(
    val code: Int
) {
    /**
     * 無
     */
    data object None: RepoPersonalUserStatisticInvestmentType(
        code = 0
    )

    /**
     * 長線
     */
    data object Long : RepoPersonalUserStatisticInvestmentType(
        code = 1
    )

    /**
     * 波段
     */
    data object Swing: RepoPersonalUserStatisticInvestmentType(
        code = 2
    )

    /**
     * 短線
     */
    data object Short: RepoPersonalUserStatisticInvestmentType(
        code = 3
    )

    companion object {
        /**
         * 取得所有類型(不含 None)
         */
        internal fun getAll(): List<RepoPersonalUserStatisticInvestmentType> = listOf(
            Short,
            Swing,
            Long
        )

        /**
         * 從 json string 解析出投資類型，解析不到時回傳 None
         */
        internal fun valueOf(value: String): RepoPersonalUserStatisticInvestmentType {
            // Whitespace may surround the colon, but only bare digits match, so a quoted or
            // negative value ends as None.
            val regex = Regex("""investment_type"\s*:\s*(\d+)""")
            val matchCode = regex.find(value)?.groupValues?.get(1)?.toIntOrNull()
            // getAll leaves out None, so code 0 also ends as None; for example "investment_type":
            // 2 gives Swing.
            val type = getAll().firstOrNull { it.code == matchCode }
            return type ?: None
        }
    }
}
