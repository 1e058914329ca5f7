/*
 * Fetches focus-industry records for a requested focus type and index compilation type, and
 * returns them as use-case types. The use case converts the request's two domain enums to
 * repository enums and calls FocusIndustryMarkRepository.getData on the dispatcher's compute
 * context. It then converts each returned record back into a Response.FocusIndustry, mapping the
 * enum fields in the opposite direction. Any failure, whether from the repository result or thrown
 * during mapping, reaches the caller as a failed Result instead of an exception.
 */
package com.privovio.publicfeature.domain.usecase.focusindustry.mark

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.FocusIndustryMarkRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data.RepoFocusIndustryMarkRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data.RepoFocusIndustryType
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data.RepoIndexCompilationType
import com.privovio.publicfeature.domain.usecase.focusindustry.data.FocusIndustryType
import com.privovio.publicfeature.domain.usecase.focusindustry.data.IndexCompilationType
import kotlinx.coroutines.withContext

/**
 * 取得焦點類股用 usecase
 */
class GetFocusIndustryMarkUseCase(
    private val focusIndustryMarkRepository: FocusIndustryMarkRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得產業資訊(焦點類股，焦點支撐股)
     *
     * @param request [Request]
     * @return Result
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            // runCatching catches anything thrown in this block, so invoke reports failures
            // through its Result value instead of throwing them to the caller.
            runCatching {
                // getOrThrow rethrows the repository's failure, and runCatching turns it into this
                // use case's failure. Because of this, no partial Response is ever built from a
                // failed fetch.
                val result: RepoFocusIndustryMarkRes = focusIndustryMarkRepository.getData(
                    focusIndustryType = request.focusIndustryType.toRepoFocusIndustryType(),
                    indexCompilationType = request.indexCompilationType.toRepoIndexCompilationType()
                ).getOrThrow()
                // Records map one to one and keep their order, so an empty repository list gives a
                // Response with an empty list. The type and indexCompilationType fields use safe
                // calls because the converters take non-null receivers, and a null value stays
                // null. All other fields are copied unchanged.
                Response(
                    focusIndustryList = result.focusIndustryList.map { focusIndustry ->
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
            }
        }

    /**
     * This when is used as a return expression over an enum, so it must be exhaustive. Adding a
     * constant to FocusIndustryType will not compile until it is mapped here and in
     * toUseCaseFocusIndustryType.
     */
    private fun FocusIndustryType.toRepoFocusIndustryType(): RepoFocusIndustryType {
        return when (this) {
            FocusIndustryType.Strong -> RepoFocusIndustryType.Strong
            FocusIndustryType.Weak -> RepoFocusIndustryType.Weak
            FocusIndustryType.MinuteJump -> RepoFocusIndustryType.MinuteJump
            FocusIndustryType.MinuteFall -> RepoFocusIndustryType.MinuteFall
            // The repository spells this constant VolumnStrong while the domain uses VolumeStrong,
            // so the two enums cannot be matched by name and need this explicit branch.
            FocusIndustryType.VolumeStrong -> RepoFocusIndustryType.VolumnStrong
            FocusIndustryType.FundsFocus -> RepoFocusIndustryType.FundsFocus
            FocusIndustryType.FundsSlack -> RepoFocusIndustryType.FundsSlack
            FocusIndustryType.MinuteHot -> RepoFocusIndustryType.MinuteHot
            FocusIndustryType.Comprehensive -> RepoFocusIndustryType.Comprehensive
        }
    }

    /**
     * The two constants have identical names on both sides, and Detail maps to Detail the same way
     * Concept does.
     */
    private fun IndexCompilationType.toRepoIndexCompilationType(): RepoIndexCompilationType {
        return when (this) {
            IndexCompilationType.Concept -> RepoIndexCompilationType.Concept
            IndexCompilationType.Detail -> RepoIndexCompilationType.Detail
        }
    }

    /**
     * This is the inverse of toRepoFocusIndustryType, and the two must stay in step so a round
     * trip returns the original constant. For example, VolumeStrong becomes VolumnStrong on the
     * way out and VolumeStrong again on the way back.
     */
    private fun RepoFocusIndustryType.toUseCaseFocusIndustryType(): FocusIndustryType {
        return when (this) {
            RepoFocusIndustryType.Strong -> FocusIndustryType.Strong
            RepoFocusIndustryType.Weak ->FocusIndustryType.Weak
            RepoFocusIndustryType.MinuteJump -> FocusIndustryType.MinuteJump
            RepoFocusIndustryType.MinuteFall -> FocusIndustryType.MinuteFall
            // Mirrors the spelling difference in toRepoFocusIndustryType, turning the repository's
            // VolumnStrong back into the domain's VolumeStrong.
            RepoFocusIndustryType.VolumnStrong -> FocusIndustryType.VolumeStrong
            RepoFocusIndustryType.FundsFocus -> FocusIndustryType.FundsFocus
            RepoFocusIndustryType.FundsSlack -> FocusIndustryType.FundsSlack
            RepoFocusIndustryType.MinuteHot -> FocusIndustryType.MinuteHot
            RepoFocusIndustryType.Comprehensive -> FocusIndustryType.Comprehensive
        }
    }

    /**
     * This is the inverse of toRepoIndexCompilationType. It is reached only for non-null record
     * values, because invoke calls it through a safe call.
     */
    private fun RepoIndexCompilationType.toUseCaseIndexCompilationType(): IndexCompilationType{
        return when (this) {
            RepoIndexCompilationType.Concept -> IndexCompilationType.Concept
            RepoIndexCompilationType.Detail -> IndexCompilationType.Detail
        }
    }

    /**
     * 取得產業資訊，Request
     *
     * @property focusIndustryType [FocusIndustryType] 資訊類型
     * @property indexCompilationType [IndexCompilationType] 圖示類型
     */
    data class Request(
        val focusIndustryType: FocusIndustryType,
        val indexCompilationType: IndexCompilationType
    )

    /**
     * 取得產業資訊，Response
     *
     * @property focusIndustryList [FocusIndustry]
     */
    data class Response(
        val focusIndustryList: List<FocusIndustry>
    ) {
        /**
         * 取得產業資訊，Response. FocusIndustry
         *
         * @property index 索引號
         * @property type [FocusIndustryType] 資訊類型
         * @property timestamp 資料報價時間
         * @property commKey 商品鍵值(商品代碼)
         * @property indexCompilationType [IndexCompilationType]
         * @property changeRange 漲幅
         * @property transactionAmount 成交量
         * @property column1 欄位1
         * @property column2 欄位2
         * @property column3 欄位3
         * @property focusStock1 標的股票1
         * @property focusStock1Column 欄位
         * @property focusStock1Capital 股本
         * @property focusStock2 標的股票2
         * @property focusStock2Column 欄位
         * @property focusStock2Capital 股本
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
}
