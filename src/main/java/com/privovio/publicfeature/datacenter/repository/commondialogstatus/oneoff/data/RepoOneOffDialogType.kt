/*
 * Names each one-off dialog or hint by a fixed string tag, and valueOf turns a tag back into its
 * object. Unknown is the fallback for tags with no matching object, so callers can tell
 * unrecognised tags apart from real ones.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data

/**
 * 是否曾經已經提示過的狀態
 *
 * @property dialogTag String
 */
sealed class RepoOneOffDialogType(val dialogTag: String) {

    /**
     * Returned by valueOf for any unmatched tag; its own tag "unKnown" has no branch there and
     * reaches Unknown only by falling through to else.
     */
    data object Unknown : RepoOneOffDialogType("unKnown")

    /**
     * 庫存設定同步密碼
     */
    data object InventorySetSyncPassword : RepoOneOffDialogType("InventorySetSyncPassword")

    /**
     * 庫存編輯-費用設定-氣泡提醒
     */
    data object InventoryEditFeeSettingsBubbleHint : RepoOneOffDialogType("InventoryEditFeeSettingsBubbleHint")

    /**
     * 訂單全部平倉/減倉氣泡提醒
     */
    data object InventoryEditProfitOrLossFeatureBubbleHint : RepoOneOffDialogType("InventoryEditProfitOrLossFeatureBubbleHint")

    /**
     * 庫存-損益表 功能引導教學
     */
    data object InventoryIncomeStatementGestureCourse : RepoOneOffDialogType("InventoryIncomeStatementGestureCourse")

    /**
     * 股票kchart 水平翻轉
     */
    data object StockKChartHorizontalOrientation : RepoOneOffDialogType("StockKChartHorizontalOrientation")

    /**
     * 庫存-損益表 費用相關功能 總入口提示氣泡
     */
    data object InventoryIncomeStatementFeeFeatureBubbleHint : RepoOneOffDialogType("InventoryIncomeStatementFeeFeatureBubbleHint")

    /**
     * 庫存-費用新功能公告提示氣泡
     */
    data object InventoryFeeNewFeatureAnnouncementBubbleHint : RepoOneOffDialogType("InventoryFeeNewFeatureAnnouncementBubbleHint")

    companion object {
        /**
         * Matching is exact and case-sensitive on dialogTag, and each of the seven named objects
         * has one branch, so "InventorySetSyncPassword" returns InventorySetSyncPassword.
         */
        internal fun valueOf(tag: String): RepoOneOffDialogType {
            return when (tag) {
                StockKChartHorizontalOrientation.dialogTag -> StockKChartHorizontalOrientation
                InventoryEditProfitOrLossFeatureBubbleHint.dialogTag -> InventoryEditProfitOrLossFeatureBubbleHint
                InventorySetSyncPassword.dialogTag -> InventorySetSyncPassword
                InventoryEditFeeSettingsBubbleHint.dialogTag -> InventoryEditFeeSettingsBubbleHint
                InventoryIncomeStatementFeeFeatureBubbleHint.dialogTag -> InventoryIncomeStatementFeeFeatureBubbleHint
                InventoryFeeNewFeatureAnnouncementBubbleHint.dialogTag -> InventoryFeeNewFeatureAnnouncementBubbleHint
                // Each new object needs its own branch here, or its tag will read back as Unknown.
                InventoryIncomeStatementGestureCourse.dialogTag -> InventoryIncomeStatementGestureCourse
                else -> Unknown
            }
        }
    }
}
