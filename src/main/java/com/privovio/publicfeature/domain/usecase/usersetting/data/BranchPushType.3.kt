/*
 * Expands one branch push type into the list of repository push types it stands for. Each of the
 * four trend reversal in-market and after-market cases yields a bullish and bearish pair. The two
 * signal confirmation cases each yield four outcomes. Every other case falls through to the
 * single-type mapRepoType-style conversion mapToRepoType, wrapped in a one-element list.
 */
package com.privovio.publicfeature.domain.usecase.usersetting.data

import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.RepoBranchPushType

/**
 * Subtypes are told apart only by the `is` checks below, so a new subtype with no branch there
 * silently gets the single-type result.
 */
sealed class BranchPushType {
    /**
     * Since the extension lives inside the companion, code outside the class must import it from
     * the companion or call it in a BranchPushType scope.
     */
    companion object {

        /**
         * Maps a branch push type to every repository push type it covers; the trend reversal
         * types expand to several repository types, all others map to a single one.
         */
        internal fun BranchPushType.mapToRepoTypes(): List<RepoBranchPushType> {
            // Branches are checked top to bottom and list order follows the source; for example,
            // TrendReversalInMarket.InventoryStock gives bullish then bearish, two entries.
            return when (this) {
                is TrendReversalInMarket.CustomGroupStock -> listOf(
                    RepoBranchPushType.TrendReversalInMarketBullish.CustomGroupStock,
                    RepoBranchPushType.TrendReversalInMarketBearish.CustomGroupStock
                )
                is TrendReversalInMarket.InventoryStock -> listOf(
                    RepoBranchPushType.TrendReversalInMarketBullish.InventoryStock,
                    RepoBranchPushType.TrendReversalInMarketBearish.InventoryStock
                )
                is TrendReversalAfterMarket.CustomGroupStock -> listOf(
                    RepoBranchPushType.TrendReversalAfterMarketBullish.CustomGroupStock,
                    RepoBranchPushType.TrendReversalAfterMarketBearish.CustomGroupStock
                )
                is TrendReversalAfterMarket.InventoryStock -> listOf(
                    RepoBranchPushType.TrendReversalAfterMarketBullish.InventoryStock,
                    RepoBranchPushType.TrendReversalAfterMarketBearish.InventoryStock
                )
                // 趨勢反轉訊號確認
                is TrendReversalSignalConfirmation.CustomGroupStock -> listOf(
                    RepoBranchPushType.TrendReversalConfirmBullishStable.CustomGroupStock,      // 看多趨勢穩定中
                    RepoBranchPushType.TrendReversalConfirmFalseBreakout.CustomGroupStock,      // 主力假突破出貨
                    RepoBranchPushType.TrendReversalConfirmBearishContinue.CustomGroupStock,    // 看空趨勢持續中
                    RepoBranchPushType.TrendReversalConfirmFalseReversal.CustomGroupStock       // 主力假反轉吸籌
                )
                is TrendReversalSignalConfirmation.InventoryStock -> listOf(
                    RepoBranchPushType.TrendReversalConfirmBullishStable.InventoryStock,        // 看多趨勢穩定中
                    RepoBranchPushType.TrendReversalConfirmFalseBreakout.InventoryStock,        // 主力假突破出貨
                    RepoBranchPushType.TrendReversalConfirmBearishContinue.InventoryStock,      // 看空趨勢持續中
                    RepoBranchPushType.TrendReversalConfirmFalseReversal.InventoryStock         // 主力假反轉吸籌
                )
                else -> listOf(mapToRepoType())
            }
        }
    }
}
