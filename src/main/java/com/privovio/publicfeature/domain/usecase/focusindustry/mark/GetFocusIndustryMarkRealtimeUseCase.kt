/*
 * Exposes a live stream of focus industry data by subscribing to a repository feed and converting
 * each emission into domain types. invoke converts the request's two enums to repository enums and
 * subscribes with an empty processingSteps list. It then maps every emitted result into a
 * Response, copying each field and converting the nested enum values back to domain enums. The
 * four private extensions at the end do these one-to-one enum conversions in each direction.
 */
package com.privovio.publicfeature.domain.usecase.focusindustry.mark

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.FocusIndustryMarkRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data.RepoFocusIndustryType
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data.RepoIndexCompilationType
import com.privovio.publicfeature.domain.usecase.focusindustry.data.FocusIndustryType
import com.privovio.publicfeature.domain.usecase.focusindustry.data.IndexCompilationType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 即時產業焦點用途類別
 */
class GetFocusIndustryMarkRealtimeUseCase(
    private val focusIndustryMarkRepository: FocusIndustryMarkRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Both selectors are required and non-null, and each converts to exactly one repository value
     * before subscribing.
     */
    data class Request(
        val focusIndustryType: FocusIndustryType,
        val indexCompilationType: IndexCompilationType
    )

    /**
     * The list keeps the order and length of the repository's list, so an empty repository list
     * yields an empty focusIndustryList.
     */
    data class Response(
        val focusIndustryList: List<FocusIndustry>
    ) {
        /**
         * Every field is nullable and copied unchanged, except type and indexCompilationType,
         * which go through the ?. conversions and stay null when the repository value is null.
         */
        data class FocusIndustry(
            val index: Int?,
            val type: FocusIndustryType?,
            val timestamp: Long?,
            val commKey: String?,
            val indexCompilationType: IndexCompilationType?,
            val changeRange: Double?,
            val transactionAmount: Double?,
            val column1: Double?,
            val column2: Double?,
            val column3: Double?,
            val focusStock1: String?,
            val focusStock1Column: Double?,
            val focusStock1Capital: Double?,
            val focusStock2: String?,
            val focusStock2Column: Double?,
            val focusStock2Capital: Double?
        )
    }

    /**
     * The repository flow is obtained as soon as invoke is called, and each emission later
     * produces exactly one Response.
     */
    operator fun invoke(
        request: Request
    ): Flow<Response> {
        // processingSteps is passed as an empty list, so the repository receives no steps to apply
        // to this subscription.
        return focusIndustryMarkRepository.getTargetSubscriptionData(
            focusIndustryType = request.focusIndustryType.toRepoFocusIndustryType(),
            indexCompilationType = request.indexCompilationType.toRepoIndexCompilationType(),
            processingSteps = listOf()
        ).map {
            // The flowOn at the end of this chain moves both the repository flow and this mapping
            // onto dispatcherProvider.compute(), while the collector still receives Responses in
            // its own context.
            Response(
                focusIndustryList = it.focusIndustryList.map { focusIndustry ->
                    Response.FocusIndustry(
                        index = focusIndustry.index,
                        type = focusIndustry.type?.toUseCaseFocusIndustryType(),
                        timestamp = focusIndustry.timestamp,
                        commKey = focusIndustry.commKey,
                        indexCompilationType = focusIndustry.indexCompilationType?.toUseCaseIndexCompilationType(),
                        changeRange = focusIndustry.changeRange,
                        transactionAmount = focusIndustry.transactionAmount,
                        column1 = focusIndustry.column1,
                        column2 = focusIndustry.column2,
                        column3 = focusIndustry.column3,
                        focusStock1 = focusIndustry.focusStock1,
                        focusStock1Column = focusIndustry.focusStock1Column,
                        focusStock1Capital = focusIndustry.focusStock1Capital,
                        focusStock2 = focusIndustry.focusStock2,
                        focusStock2Column = focusIndustry.focusStock2Column,
                        focusStock2Capital = focusIndustry.focusStock2Capital
                    )
                }
            )
        }.flowOn(dispatcherProvider.compute())
    }
}

/**
 * The when is used as an expression with no else branch, so adding a domain value without mapping
 * it here is a compile error rather than a runtime failure.
 */
private fun FocusIndustryType.toRepoFocusIndustryType(): RepoFocusIndustryType {
    return when(this) {
        FocusIndustryType.Comprehensive -> RepoFocusIndustryType.Comprehensive
        FocusIndustryType.FundsFocus -> RepoFocusIndustryType.FundsFocus
        FocusIndustryType.FundsSlack -> RepoFocusIndustryType.FundsSlack
        FocusIndustryType.MinuteFall -> RepoFocusIndustryType.MinuteFall
        FocusIndustryType.MinuteHot -> RepoFocusIndustryType.MinuteHot
        FocusIndustryType.MinuteJump -> RepoFocusIndustryType.MinuteJump
        FocusIndustryType.Strong -> RepoFocusIndustryType.Strong
        // The domain value VolumeStrong maps to the repository value spelled VolumnStrong, so each
        // name must stay as it is on its own side.
        FocusIndustryType.VolumeStrong -> RepoFocusIndustryType.VolumnStrong
        FocusIndustryType.Weak -> RepoFocusIndustryType.Weak
    }
}

/**
 * This is an exhaustive one-to-one mapping with no fallback, so a new domain value must be mapped
 * here before the code compiles.
 */
private fun IndexCompilationType.toRepoIndexCompilationType(): RepoIndexCompilationType {
    return when(this) {
        IndexCompilationType.Concept -> RepoIndexCompilationType.Concept
        IndexCompilationType.Detail -> RepoIndexCompilationType.Detail
    }
}

/**
 * This is the inverse of toRepoFocusIndustryType, so a value that is converted there and back ends
 * up as the same domain value.
 */
private fun RepoFocusIndustryType.toUseCaseFocusIndustryType(): FocusIndustryType {
    return when(this) {
        RepoFocusIndustryType.Comprehensive -> FocusIndustryType.Comprehensive
        RepoFocusIndustryType.FundsFocus -> FocusIndustryType.FundsFocus
        RepoFocusIndustryType.FundsSlack -> FocusIndustryType.FundsSlack
        RepoFocusIndustryType.MinuteFall -> FocusIndustryType.MinuteFall
        RepoFocusIndustryType.MinuteHot -> FocusIndustryType.MinuteHot
        RepoFocusIndustryType.MinuteJump -> FocusIndustryType.MinuteJump
        RepoFocusIndustryType.Strong -> FocusIndustryType.Strong
        // This is the reverse of the VolumeStrong to VolumnStrong spelling mapping in
        // toRepoFocusIndustryType.
        RepoFocusIndustryType.VolumnStrong -> FocusIndustryType.VolumeStrong
        RepoFocusIndustryType.Weak -> FocusIndustryType.Weak
    }
}
/**
 * This is the inverse of toRepoIndexCompilationType, and it is only called for non-null repository
 * values because of the ?. at its call site.
 */
private fun RepoIndexCompilationType.toUseCaseIndexCompilationType(): IndexCompilationType {
    return when(this) {
        RepoIndexCompilationType.Concept -> IndexCompilationType.Concept
        RepoIndexCompilationType.Detail -> IndexCompilationType.Detail
    }
}
