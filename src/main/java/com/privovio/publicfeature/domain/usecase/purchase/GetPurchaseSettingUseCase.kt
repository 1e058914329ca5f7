/*
 * Loads the purchase page settings from PurchaseRepository and turns them into a Response that
 * holds its own plan and destination types. invoke calls the repository once on the compute
 * dispatcher. On success it copies the carousel and image fields and passes both the light and the
 * dark plan lists through the same mapper. On failure it returns the repository's exception
 * unchanged.
 */
package com.privovio.publicfeature.domain.usecase.purchase

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.purchase.PurchaseRepository
import com.privovio.publicfeature.datacenter.repository.purchase.data.RepoPurchasePageSettingRes
import kotlinx.coroutines.withContext

class GetPurchaseSettingUseCase(
    private val purchaseRepository: PurchaseRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response constructor(
        val carouselList: List<String>,
        val planList: List<Plan>,
        val planTitleImage: String,
        val planComparisonImage: String,
        val planListDark: List<Plan> = emptyList(),
        val planTitleImageDark: String = ""
    ) {
        data class Plan constructor(
            val type: Type?,
            val androidProductKey: String,
            val defaultImage: String,
            val selectedImage: String,
            val logType: String?,
            val destination: PurchaseDestination
        ) {
            sealed class Type {
                object FourMonth : Type()
                object HalfYear : Type()
                object OneMonth : Type()
                object ThreeMonth : Type()
                object TwoMonth : Type()
                object Year : Type()
            }
        }

        /**
         * Each plan is bought either through the Play Store or by opening the URL held in Url.
         */
        sealed class PurchaseDestination {
            data object PlayStore : PurchaseDestination()
            data class Url(val url: String) : PurchaseDestination()
        }
    }

    /**
     * The work runs on dispatcherProvider.compute(). Passing a different DispatcherProvider
     * changes where the mapping runs.
     */
    suspend operator fun invoke(): Result<Response> = withContext(
        dispatcherProvider.compute()
    ) {
        val result = purchaseRepository.getPurchaseSetting()

        if (result.isSuccess) {
            val data = result.getOrThrow()
            Result.success(
                Response(
                    carouselList = data.carouselList,
                    planList = mapToUseCasePlanList(data.planList),
                    planTitleImage = data.planTitleImage,
                    planComparisonImage = data.planComparisonImage,
                    planListDark = mapToUseCasePlanList(data.planListDark),
                    planTitleImageDark = data.planTitleImageDark
                )
            )
        } else {
            // A failed Result always holds an exception, so the !! cannot throw here.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    /**
     * Keeps the order of the input list, and an empty input gives an empty output.
     */
    private fun mapToUseCasePlanList(list: List<RepoPurchasePageSettingRes.Plan>): List<Response.Plan> {
        return list.map {
            Response.Plan(
                type = when (it.type) {
                    RepoPurchasePageSettingRes.Plan.Type.OneMonth -> Response.Plan.Type.OneMonth
                    RepoPurchasePageSettingRes.Plan.Type.TwoMonth -> Response.Plan.Type.TwoMonth
                    RepoPurchasePageSettingRes.Plan.Type.ThreeMonth -> Response.Plan.Type.ThreeMonth
                    RepoPurchasePageSettingRes.Plan.Type.FourMonth -> Response.Plan.Type.FourMonth
                    RepoPurchasePageSettingRes.Plan.Type.HalfYear -> Response.Plan.Type.HalfYear
                    RepoPurchasePageSettingRes.Plan.Type.Year -> Response.Plan.Type.Year
                    else -> null
                },
                androidProductKey = it.androidProductKey,
                defaultImage = it.defaultImage,
                selectedImage = it.selectedImage,
                logType = it.logType,
                destination = if (it.deeplink.isNullOrBlank().not()) {
                    // This branch is taken only when deeplink has non-blank text, so the
                    // empty-string fallback is never used. A null, "" or "  " deeplink goes to
                    // PlayStore instead.
                    Response.PurchaseDestination.Url(it.deeplink ?: "")
                } else {
                    Response.PurchaseDestination.PlayStore
                }
            )
        }
    }
}
