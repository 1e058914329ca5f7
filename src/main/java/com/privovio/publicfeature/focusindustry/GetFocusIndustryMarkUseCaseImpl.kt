/*
 * Serves focus-industry lists for the requested marks by delegating to the additionalinformation
 * FocusIndustryMarkUseCase. Each mark from this package is translated to the same-named mark
 * there, and all of them are passed on in one vararg call. Every list the delegate emits is then
 * converted, element by element, into this package's FocusIndustry. Nothing is cached or shared
 * between calls.
 */
package com.privovio.publicfeature.focusindustry

import com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryMarkUseCase
import com.privovio.publicfeature.focusindustry.usecase.GetFocusIndustryMarkUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得市場焦點類股 usecase 實作
 */
class GetFocusIndustryMarkUseCaseImpl(
    private val focusIndustryMarkUseCase: FocusIndustryMarkUseCase
) : GetFocusIndustryMarkUseCase {
    override fun invoke(vararg types: FocusIndustryMark): Flow<List<com.privovio.publicfeature.focusindustry.FocusIndustry>> {
        // Marks keep the order and duplicates they were given in; calling with no marks forwards
        // an empty array, and what is emitted then depends on the delegate.
        return focusIndustryMarkUseCase.invoke(
            *types.map {
                transformFocusIndustryMark(it)
            }.toTypedArray()
        ).map { list ->
            list.map {
                // This conversion runs again on each emission of the delegate's Flow, so every
                // refreshed list comes out converted.
                it.toUseCaseFocusIndustry()
            }
        }
    }

    private fun transformFocusIndustryMark(value: FocusIndustryMark): com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryMark {
        // The when has no else branch, so a new entry in this package's FocusIndustryMark stops
        // compilation until a matching line is added here.
        return when(value) {
            FocusIndustryMark.Strong -> com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryMark.Strong
            FocusIndustryMark.Weak -> com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryMark.Weak
            FocusIndustryMark.MinuteJump -> com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryMark.MinuteJump
            FocusIndustryMark.MinuteFall -> com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryMark.MinuteFall
            FocusIndustryMark.VolumnStrong -> com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryMark.VolumnStrong
            FocusIndustryMark.FundsFocus -> com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryMark.FundsFocus
            FocusIndustryMark.FundsSlack -> com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryMark.FundsSlack
            FocusIndustryMark.MinuteHot -> com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryMark.MinuteHot
        }
    }
}
