/*
 * Fetches products for one or more market scopes and returns them as use-case-level records
 * wrapped in a Result. The invoke operator switches to the compute dispatcher and converts each
 * domain scope to the repository's scope type. It then asks the repository for products and maps
 * each product, and its country, into the nested Response types. Errors from scope conversion, the
 * repository call or mapping come back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.product

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.product.MarketProductRepository
import com.privovio.publicfeature.datacenter.repository.product.data.Country
import com.privovio.publicfeature.datacenter.repository.product.data.MarketProduct
import com.privovio.publicfeature.domain.model.data.MarketProductScope
import com.privovio.publicfeature.domain.model.data.toRepositoryProductScope
import kotlinx.coroutines.withContext

/**
 * 獲取市場商品的 UseCase
 *
 * 根據市場範圍（MarketProductScope）獲取對應的商品列表。
 *
 * @property marketProductRepository 市場商品 Repository
 * @property dispatcherProvider 協程調度器提供者
 */
class GetMarketProductsUseCase(
    private val marketProductRepository: MarketProductRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * 獲取市場商品的回應資料模型
     *
     * @property id 商品 ID
     * @property name 商品名稱
     * @property country 商品所屬國家
     */
    data class Response(
        val id: String,
        val name: String,
        val country: Country,
    ) {
        /**
         * 國家列舉
         */
        enum class Country {
            /**
             * Each constant here is the target of one branch in toUseCaseCountry. That when is an
             * expression over the repository enum, so a constant added there will not compile
             * until it is mapped to one here.
             */
            None,
            Australia,
            Canada,
            China,
            Taiwan,
            France,
            Germany,
            HongKong,
            Japan,
            SouthKorea,
            Singapore,
            Switzerland,
            UnitedKingdom,
            USA,
            Europe,
        }
    }

    /**
     * 根據市場範圍獲取商品列表
     *
     * @param scopes 市場範圍列表，可同時請求多個市場
     * @return 商品列表的 Result，包含成功的商品列表或失敗的錯誤資訊
     */
    suspend operator fun invoke(scopes: List<MarketProductScope>): Result<List<Response>> =
        withContext(dispatcherProvider.compute()) {
            // Wraps the scope conversion, the fetch and the mapping together, so an exception from
            // any of them becomes a failed Result.
            runCatching {
                // ✅ 在 Domain Layer 轉換 Scope
                val repositoryScopes = scopes.map { it.toRepositoryProductScope() }

                // getOrThrow unwraps the repository's Result. A repository failure is rethrown
                // here and caught by runCatching, so it reaches the caller as this call's failure.
                val products = marketProductRepository.getProductsByScope(repositoryScopes).getOrThrow()
                // The mapping keeps order and count. Two repository products give two Responses in
                // the same order, and an empty list gives an empty list.
                mapToUseCaseProducts(products)
            }
        }

    /**
     * 將 Repository 層的商品資料模型轉換為 Domain Layer 的資料模型
     *
     * @param products 來自 Repository 的商品列表
     * @return 轉換後的商品列表
     */
    private fun mapToUseCaseProducts(products: List<MarketProduct>): List<Response> =
        products.map { product ->
            Response(
                id = product.id,
                name = product.name,
                country = product.country.toUseCaseCountry(),
            )
        }

    /**
     * 將 Repository 層的國家列舉轉換為 Domain Layer 的國家列舉
     *
     * @receiver Repository 層的國家列舉
     * @return Domain Layer 的國家列舉（相同名稱，僅層級不同）
     */
    private fun Country.toUseCaseCountry(): Response.Country =
        when (this) {
            // Has no else branch, so the compiler checks that every repository constant is mapped
            // by name. For example, Country.Japan becomes Response.Country.Japan.
            Country.None -> Response.Country.None
            Country.Australia -> Response.Country.Australia
            Country.Canada -> Response.Country.Canada
            Country.China -> Response.Country.China
            Country.Taiwan -> Response.Country.Taiwan
            Country.France -> Response.Country.France
            Country.Germany -> Response.Country.Germany
            Country.HongKong -> Response.Country.HongKong
            Country.Japan -> Response.Country.Japan
            Country.SouthKorea -> Response.Country.SouthKorea
            Country.Singapore -> Response.Country.Singapore
            Country.Switzerland -> Response.Country.Switzerland
            Country.UnitedKingdom -> Response.Country.UnitedKingdom
            Country.USA -> Response.Country.USA
            Country.Europe -> Response.Country.Europe
        }
}
