/*
 * Defines the use-case-layer set of dialogs that are shown only once, and maps each one to and
 * from the repository-layer RepoOneOffDialogType. Use-case code converts with toRepoDialogType
 * before calling the repository and converts repository results back with toUseCaseDialogType.
 * Each subtype pairs with the repository value of the same name, so the two hierarchies must stay
 * in step.
 */
package com.privovio.publicfeature.domain.usecase.commondialog.oneoff.data

import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data.RepoOneOffDialogType

/**
 * 只需要顯示一次的對話框類型 - UseCase 層
 */
sealed class OneOffDialogType {

    /**
     * 股票 K 線橫向顯示提示
     */
    data object StockKChartHorizontalOrientation : OneOffDialogType()

    /**
     * 庫存編輯頁面 - 損益功能泡泡提示
     */
    data object InventoryEditProfitOrLossFeatureBubbleHint : OneOffDialogType()

    /**
     * 庫存設定同步密碼
     */
    data object InventorySetSyncPassword : OneOffDialogType()

    /**
     * This and the following objects have no extra data; each is matched by identity in both
     * mappers below.
     */
    data object InventoryEditFeeSettingsBubbleHint: OneOffDialogType()

    data object InventoryIncomeStatementFeeFeatureBubbleHint: OneOffDialogType()
    data object InventoryFeeNewFeatureAnnouncementBubbleHint: OneOffDialogType()

    data object InventoryIncomeStatementGestureCourse: OneOffDialogType()

    /**
     * Unknown is an ordinary member here and round-trips to RepoOneOffDialogType.Unknown and back
     * like the others.
     */
    data object Unknown: OneOffDialogType()

    /**
     * Both mappers are internal extension functions on the companion, so callers in this module
     * must import them from it.
     */
    companion object {
        /**
         * 將此 UseCase 類型轉換為 Repository 類型
         */
        internal fun OneOffDialogType.toRepoDialogType(): RepoOneOffDialogType {
            // The when has no else branch, so it must cover every subtype; a new subtype will not
            // compile until it gets a repository counterpart here.
            return when (this) {
                StockKChartHorizontalOrientation -> RepoOneOffDialogType.StockKChartHorizontalOrientation
                InventoryEditProfitOrLossFeatureBubbleHint -> RepoOneOffDialogType.InventoryEditProfitOrLossFeatureBubbleHint
                InventorySetSyncPassword -> RepoOneOffDialogType.InventorySetSyncPassword
                InventoryEditFeeSettingsBubbleHint -> RepoOneOffDialogType.InventoryEditFeeSettingsBubbleHint
                InventoryIncomeStatementFeeFeatureBubbleHint -> RepoOneOffDialogType.InventoryIncomeStatementFeeFeatureBubbleHint
                InventoryFeeNewFeatureAnnouncementBubbleHint -> RepoOneOffDialogType.InventoryFeeNewFeatureAnnouncementBubbleHint
                InventoryIncomeStatementGestureCourse -> RepoOneOffDialogType.InventoryIncomeStatementGestureCourse
                Unknown -> RepoOneOffDialogType.Unknown
            }
        }

        /**
         * 將 Repository 類型轉換為此 UseCase 類型
         */
        internal fun RepoOneOffDialogType.toUseCaseDialogType(): OneOffDialogType {
            // This when is also exhaustive without else, so a new repository value must be mapped
            // here, keeping the round trip one-to-one.
            return when (this) {
                RepoOneOffDialogType.StockKChartHorizontalOrientation -> StockKChartHorizontalOrientation
                RepoOneOffDialogType.InventoryEditProfitOrLossFeatureBubbleHint -> InventoryEditProfitOrLossFeatureBubbleHint
                RepoOneOffDialogType.InventorySetSyncPassword -> InventorySetSyncPassword
                RepoOneOffDialogType.InventoryEditFeeSettingsBubbleHint -> InventoryEditFeeSettingsBubbleHint
                RepoOneOffDialogType.InventoryIncomeStatementFeeFeatureBubbleHint -> InventoryIncomeStatementFeeFeatureBubbleHint
                RepoOneOffDialogType.InventoryFeeNewFeatureAnnouncementBubbleHint -> InventoryFeeNewFeatureAnnouncementBubbleHint
                RepoOneOffDialogType.InventoryIncomeStatementGestureCourse -> InventoryIncomeStatementGestureCourse
                RepoOneOffDialogType.Unknown -> Unknown
            }
        }
    }
}
