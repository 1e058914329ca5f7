/*
 * Converts survey display states, each carrying the latest display time in milliseconds, to and
 * from a "statusName-millis" string stored in the database. valueOf checks the string against a
 * regex, finds the zero-time default instance whose statusName matches in getAll, and copies the
 * parsed time into it. toDatabaseDisplayStatus writes the same form, so a status reads back with
 * its name and time unchanged. Strings that are malformed or name no known status fall back to
 * UnShowFeatureSurvey with time 0.
 */
package com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic

/**
 * 當下問券狀態
 * 會記錄當下最新的時間
 */
sealed class RepoFeatureSurveyDisplayStatus(
    open val latestDisplayTimeInMillis : Long,
    val statusName: String) {

    /**
     * 問卷還沒跳出任何問券
     */
    data class UnShowFeatureSurvey(override val latestDisplayTimeInMillis: Long) : RepoFeatureSurveyDisplayStatus(latestDisplayTimeInMillis, "UnShowFeatureSurvey")

    /**
     * 問券目前狀態: 顯示中
     */
    data class ShowingFeatureSurvey(override val latestDisplayTimeInMillis: Long) : RepoFeatureSurveyDisplayStatus(latestDisplayTimeInMillis, "ShowingFeatureSurvey")

    /**
     * 執行的問券有跳出且提交過
     */
    data class HasShowWithSubmit(override val latestDisplayTimeInMillis: Long) : RepoFeatureSurveyDisplayStatus(latestDisplayTimeInMillis, "HasShowWithSubmit")

    /**
     * 執行的問券有跳出, 但是沒有提交過
     */
    data class HasShowWithoutSubmitOnce(override val latestDisplayTimeInMillis: Long) : RepoFeatureSurveyDisplayStatus(latestDisplayTimeInMillis, "HasShowWithoutSubmitOnce")

    /**
     * 執行的問券第二次跳出, 但是沒有提交過
     */
    data class HasShowWithoutSubmitTwice(override val latestDisplayTimeInMillis: Long) : RepoFeatureSurveyDisplayStatus(latestDisplayTimeInMillis, "HasShowWithoutSubmitTwice")

    companion object {

        /**
         * Only statusName is used for lookup; the 0L times are always replaced by the parsed time
         * in valueOf.
         */
        internal fun getAll(): List<RepoFeatureSurveyDisplayStatus> {
            return listOf(
                UnShowFeatureSurvey(0L),
                ShowingFeatureSurvey(0L),
                HasShowWithSubmit(0L),
                HasShowWithoutSubmitOnce(0L),
                HasShowWithoutSubmitTwice(0L),
            )
        }

        /**
         * 從資料庫轉換過來的字串轉換成物件
         */
        internal fun valueOf(value: String): RepoFeatureSurveyDisplayStatus {
            // Fallback for bad input, meaning never shown with time 0.
            val unknown = UnShowFeatureSurvey(0L)
            // "HasShowWithSubmit-1500" gives name "HasShowWithSubmit" and time 1500; a leading
            // minus sign does not match, so the result is the fallback.
            val regex = Regex("^([A-Za-z_]+)-(\\d+)$")
            val matchResult = regex.matchEntire(value) ?: return unknown
            val name = matchResult.groupValues[1]
            // Digits beyond the Long range fail toLongOrNull and return the fallback.
            val timeInMillis = matchResult.groupValues[2].toLongOrNull() ?: return unknown
            val index = getAll().indexOfFirst { it.statusName == name }
            val fetchedType = if (index == -1) {
                unknown
            } else {
                getAll()[index]
            }
            // Each branch calls its own data-class copy because the sealed base has none; this
            // when lists every subclass, so a new status needs a branch here and an entry in
            // getAll.
            return when (fetchedType) {
                is HasShowWithSubmit -> fetchedType.copy(latestDisplayTimeInMillis = timeInMillis)
                is HasShowWithoutSubmitOnce -> fetchedType.copy(latestDisplayTimeInMillis = timeInMillis)
                is HasShowWithoutSubmitTwice -> fetchedType.copy(latestDisplayTimeInMillis = timeInMillis)
                is UnShowFeatureSurvey -> fetchedType.copy(latestDisplayTimeInMillis = timeInMillis)
                is ShowingFeatureSurvey -> fetchedType.copy(latestDisplayTimeInMillis = timeInMillis)
            }
        }

        /**
         * 將物件名稱寫入資料庫
         */
        internal fun RepoFeatureSurveyDisplayStatus.toDatabaseDisplayStatus(): String {
            // ShowingFeatureSurvey(42) writes "ShowingFeatureSurvey-42", which valueOf reads back
            // as the same value.
            return "${statusName}-${latestDisplayTimeInMillis}"
        }
    }
}
