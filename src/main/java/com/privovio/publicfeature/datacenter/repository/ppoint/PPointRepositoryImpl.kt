/*
 * Implements that repository over two web services, running each call on the dispatcher from
 * compute() and turning any thrown error into a failed Result. getProducts makes two requests in
 * order: it fetches the product list, then asks for last exchange times of the collected exchange
 * ids. It then merges them into Product values, dropping entries that lack an id, a recognized
 * condition, or both an integer order and gain alert fields. Two private helpers read the string
 * maps of conditions and extra info; exchange and getPPoint each wrap a single call.
 */
package com.privovio.publicfeature.datacenter.repository.ppoint

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.virtualassets.service.VirtualAssetsWeb
import com.privovio.backend2.virtualassets.service.api.getexchangeproductlist.ProductInfo
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.ppoint.data.Product
import com.privovio.publicfeature.datacenter.repository.ppoint.data.Product.Condition
import com.privovio.publicfeature.datacenter.repository.ppoint.data.Product.ExtraInfo
import kotlinx.coroutines.withContext

/**
 * The dispatcherProvider parameter defaults to DefaultDispatcherProvider; callers may pass another
 * to choose where the work runs.
 */
internal class PPointRepositoryImpl(
    private val virtualAssetsWeb: VirtualAssetsWeb,
    private val profileWeb: ProfileWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PPointRepository {

    override suspend fun getProducts(): Result<List<Product>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a failed response inside runCatching, so a failure of either
                // request fails the whole result instead of giving a partial list.
                val products = virtualAssetsWeb.getExchangeProductList().getOrThrow()
                // Null entries and null ids are skipped; a null list sends an empty id list to the
                // second request.
                val ids = products.list?.mapNotNull { it?.exchangeId } ?: emptyList()
                val lastExchangeTime = virtualAssetsWeb
                    .getGroupLastExchangeTime(ids)
                    .getOrThrow()
                    .lastExchangeTime

                // Entries are filtered here in order: missing exchangeId, then missing condition,
                // then the order/gain alert check.
                products.list?.mapNotNull { product ->
                    val exchangeId = product?.exchangeId ?: return@mapNotNull null
                    val condition = getProductCondition(product) ?: return@mapNotNull null
                    // A non-integer value such as "abc" counts as no order.
                    val order = product.extraInfo?.get("order")?.toIntOrNull()
                    val gainAlertInfo = getProductGainAlertInfo(product)

                    // For example, extraInfo {"order":"abc"} with no gain alert keys gives order
                    // null and gainAlertInfo null, so the product is dropped.
                    if (order == null && gainAlertInfo == null) return@mapNotNull null // 解析不到 order 並且不需要 gain alert 的過濾掉

                    val extraInfo = ExtraInfo(
                        order = order,
                        gainAlertInfo = gainAlertInfo
                    )
                    // Times are looked up by the id as a string and multiplied by 1000, so 1700
                    // becomes 1700000; a missing entry or map leaves lastExchangeTime null.
                    val lastTime = lastExchangeTime?.get(exchangeId.toString())?.times(1000)
                    Product(
                        exchangeId = exchangeId,
                        bonus = product.bonus,
                        name = product.name,
                        imageLink = product.imageLink,
                        productLink = product.productLink,
                        condition = condition,
                        extraInfo = extraInfo,
                        lastExchangeTime = lastTime
                    )
                } ?: emptyList()
            }
        }
    }

    /**
     * Returns null only when none of the three keys gives a value; day values that fail to parse
     * count as absent, so {"reacquire_days":"x"} alone yields null.
     */
    private fun getProductCondition(product: ProductInfo): Condition? {
        val loginDays = product.conditions?.get("logindays_month")?.toIntOrNull()
        val reacquireDays = product.conditions?.get("reacquire_days")?.toIntOrNull()
        val versionName = product.conditions?.get("AndroidSupportVersion")
        if (loginDays == null && reacquireDays == null && versionName == null) {
            return null
        }
        return Condition(
            loginDaysPerMonth = loginDays,
            reacquireDays = reacquireDays,
            supportVersion = versionName
        )
    }

    private fun getProductGainAlertInfo(product: ProductInfo): ExtraInfo.GainAlertInfo? {
        val extraInfo = product.extraInfo
        val gainAlertTitle = extraInfo?.get("gainAlertTitle")
        val gainAlertMessage = extraInfo?.get("gainAlertMessage")
        val gainAlertConfirmTitle = extraInfo?.get("gainAlertConfirmTitle")
        val gainAlertDeepLink = extraInfo?.get("gainAlertDeepLink")

        // Any one of the four keys is enough; the rest are passed on as null.
        return if (
            gainAlertTitle != null
            || gainAlertMessage != null
            || gainAlertConfirmTitle != null
            || gainAlertDeepLink != null
        ) {
            ExtraInfo.GainAlertInfo(
                title = gainAlertTitle,
                message = gainAlertMessage,
                confirmTitle = gainAlertConfirmTitle,
                deepLink = gainAlertDeepLink
            )
        } else {
            null
        }
    }

    override suspend fun exchange(id: Long): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                virtualAssetsWeb.exchange(id).getOrThrow()
                // Discards the response value so only success or failure reaches the caller.
                Unit
            }
        }
    }

    override suspend fun getPPoint(): Result<Long> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The balance is read from the pCoin field of the returned profile.
                profileWeb.getSelfMemberProfile {
                    pCoin
                }
                    .map { it.pCoin }
                    .getOrThrow()
            }
        }
    }
}
