/*
 * Turns a focus-industry rank request into calls on FocusIndustryRankUseCase. Each requested rank
 * type becomes one Param that shares the same count and compilation type, and all Params go in as
 * a single vararg call. Every list the resulting Flow emits is converted item by item with
 * toUseCaseFocusIndustry. transformFocusIndustryRank bridges the two same-named rank enums.
 */
package com.privovio.publicfeature.focusindustry

import com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryRankUseCase
import com.privovio.publicfeature.focusindustry.usecase.GetFocusIndustryRankUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryRank as AdditionalInformationFocusIndustryRank

class GetFocusIndustryRankUseCaseImpl(
    private val focusIndustryRankUseCase: FocusIndustryRankUseCase
) : GetFocusIndustryRankUseCase {

    override fun invoke(
        types: List<FocusIndustryRank>,
        count: Int,
        indexCompilationType: IndexCompilationType?
    ): Flow<List<FocusIndustry>> {
        // Params keep the order of types, so ["ChangeRise", "ChangeFall"] with count 5 yields two
        // Params, each with count 5; an empty types list results in a call with no Params.
        val repositoryParams = types.map { type ->
            FocusIndustryRankUseCase.Param(
                type = transformFocusIndustryRank(type),
                count = count,
                indexCompilationType = indexCompilationType,
            )
        }.toTypedArray()
        // The spread operator passes the array as varargs, and Flow.map converts each emitted list
        // when it is collected.
        return focusIndustryRankUseCase
            .invoke(*repositoryParams)
            .map { industries -> industries.map { it.toUseCaseFocusIndustry() } }
    }

    private fun transformFocusIndustryRank(type: FocusIndustryRank): AdditionalInformationFocusIndustryRank {
        // The when is used as an expression with no else, so a new FocusIndustryRank constant will
        // not compile until it gets a branch here.
        return when (type) {
            FocusIndustryRank.ChangeRise -> AdditionalInformationFocusIndustryRank.ChangeRise
            FocusIndustryRank.ChangeFall -> AdditionalInformationFocusIndustryRank.ChangeFall
            FocusIndustryRank.MinuteChangeRange -> AdditionalInformationFocusIndustryRank.MinuteChangeRange
            FocusIndustryRank.AmountRatio -> AdditionalInformationFocusIndustryRank.AmountRatio
            FocusIndustryRank.AmountChange -> AdditionalInformationFocusIndustryRank.AmountChange
            FocusIndustryRank.MinuteAmount -> AdditionalInformationFocusIndustryRank.MinuteAmount
            FocusIndustryRank.EstimateVolumn -> AdditionalInformationFocusIndustryRank.EstimateVolumn
            FocusIndustryRank.Comprehensive -> AdditionalInformationFocusIndustryRank.Comprehensive
        }
    }
}
