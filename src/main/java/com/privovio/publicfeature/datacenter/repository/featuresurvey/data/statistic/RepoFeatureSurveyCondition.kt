/*
 * Converts survey trigger conditions to and from a "name-number" string stored in the database.
 * valueOf checks the string against a regex, finds the default instance whose conditionName
 * matches in getAll, and copies the parsed usage into it. toDatabaseCondition writes the same
 * form, so a CSAT condition reads back as it was written. Unknown is the result of any parse
 * failure and is written as null.
 */
package com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic

sealed class RepoFeatureSurveyCondition(val conditionName: String) {

    /**
     * Csat滿意度問券類型
     * @param usage 用了幾次 App Features
     */
    data class CSATSurveyCondition(val usage: Int = 0) : RepoFeatureSurveyCondition("CSATCondition")

    data object Unknown : RepoFeatureSurveyCondition("Unknown")

    companion object {

        /**
         * Holds one default instance per parseable condition; valueOf can only recognise names
         * listed here.
         */
        internal fun getAll(): List<RepoFeatureSurveyCondition> {
            return listOf(
                CSATSurveyCondition(),
            )
        }

        /**
         * 從資料庫轉換過來的字串轉換成物件
         */
        internal fun valueOf(value: String): RepoFeatureSurveyCondition {
            // Name is letters or underscores, then a hyphen, then digits: "CSATCondition-3" gives
            // name "CSATCondition" and usage 3.
            val regex = Regex("^([A-Za-z_]+)-(\\d+)$")
            val matchResult = regex.matchEntire(value) ?: return Unknown
            val name = matchResult.groupValues[1]  // 取得 conditionName
            // Digits too large for Int make toIntOrNull return null, so the result is Unknown.
            val usage = matchResult.groupValues[2].toIntOrNull() ?: return Unknown  // 取得 usage
            val index =
                getAll().indexOfFirst { it.conditionName == name }
            val fetchedType = if (index == -1) {
                Unknown
            } else {
                getAll()[index]
            }
            return when (fetchedType) {
                is CSATSurveyCondition -> fetchedType.copy(usage = usage)
                Unknown -> fetchedType
            }
        }

        /**
         * 將物件名稱寫入資料庫
         */
        internal fun RepoFeatureSurveyCondition.toDatabaseCondition() : String? {
            return when(this) {
                is CSATSurveyCondition -> "${conditionName}-${this.usage}"
                Unknown -> null
            }
        }

    }
}
