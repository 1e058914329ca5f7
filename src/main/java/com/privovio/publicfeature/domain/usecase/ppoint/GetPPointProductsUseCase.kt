/*
 * Builds the list of point-exchange products for display, each tagged with whether the user can
 * exchange it now. `invoke` reads the user's point balance and the raw products from
 * `PPointRepository`, converts each product with `asDomainProduct`, and sorts the result. The
 * state of each product comes from `getProductState`, which weighs the balance, the time since the
 * last exchange (`isPurchasable`) and the supported version against the app version read once at
 * construction.
 */
package com.privovio.publicfeature.domain.usecase.ppoint

import android.content.Context
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.ppoint.PPointRepository
import com.privovio.publicfeature.datacenter.repository.ppoint.data.Product
import com.privovio.publicfeature.domain.model.data.PPointProduct
import com.privovio.publicfeature.utils.android.extension.getAppVersionName
import com.privovio.publicfeature.utils.extension.getVersionNumbers
import com.privovio.publicfeature.utils.extension.isLessOrEqualToAppVersion
import java.util.Calendar
import kotlin.comparisons.compareBy
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsLast
import kotlin.comparisons.thenBy
import kotlinx.coroutines.withContext

/**
 * 取得P點商品用例
 *
 * @param context 應用程式上下文
 * @property pPointRepository P點資料倉儲
 * @property dispatcherProvider 協程調度器提供者
 */
class GetPPointProductsUseCase(
    context: Context,
    private val pPointRepository: PPointRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @property products 商品列表
     */
    data class Response(val products: List<PPointProduct>)

    companion object {
        /**
         * Used when a product's condition gives no reacquire days.
         */
        private const val DEFAULT_REACQUIRE_DAYS = 7
    }

    /**
     * 應用程式版本號
     */
    private val appVersion = try {
        // Read once per instance, so every call compares against the same version numbers.
        context.getAppVersionName()
    } catch (exception: Exception) {
        // 如果取得版本號失敗，則使用預設值 "Unknown"
        "Unknown"
    }

    /**
     * 應用程式版本號碼
     */
    private val appVersionNumbers = appVersion.getVersionNumbers()

    /**
     * 執行取得P點商品用例
     *
     * @return [Result] 成功時包含 [Response]，失敗時包含錯誤
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Any exception from either repository call, including those rethrown by `getOrThrow`,
            // ends up as a failed `Result` instead of propagating.
            runCatching {
                // A missing balance becomes -1, so any product with a zero or positive bonus is
                // judged unaffordable.
                val pPoint = pPointRepository.getPPoint().getOrThrow() ?: -1L
                // `current` is taken once, so every product's reacquire check is measured against
                // the same instant.
                val products = pPointRepository.getProducts().mapCatching { products ->
                    val current = Calendar.getInstance()
                    // Products with an order come first in ascending order, then those without
                    // one; ties are broken by `exchangeId`.
                    val comparator = compareBy<PPointProduct, Int?>(nullsLast(naturalOrder())) {
                        it.extraInfo.order
                    }.thenBy {
                        it.exchangeId
                    }
                    products.map { product ->
                        product.asDomainProduct(current, pPoint)
                    }.sortedWith(comparator)
                }.getOrThrow()
                Response(products)
            }
        }
    }

    /**
     * 將商品資料轉換為領域模型
     *
     * @param current 目前時間
     * @param pPoint 使用者P點餘額
     * @return [PPointProduct]
     */
    private fun Product.asDomainProduct(
        current: Calendar,
        pPoint: Long
    ): PPointProduct {
        // Copies the data-layer condition and extra info into their domain counterparts field by
        // field.
        val condition = PPointProduct.Condition(
            loginDaysPerMonth = condition.loginDaysPerMonth,
            reacquireDays = condition.reacquireDays,
            supportVersion = condition.supportVersion
        )
        val extraInfo = PPointProduct.ExtraInfo(
            order = extraInfo.order,
            gainAlertInfo = extraInfo.gainAlertInfo?.let {
                PPointProduct.ExtraInfo.GainAlertInfo(
                    title = it.title,
                    message = it.message,
                    confirmTitle = it.confirmTitle,
                    deepLink = it.deepLink
                )
            }
        )
        // State is derived from the raw product, not the converted one.
        val state = getProductState(
            product = this,
            current = current,
            pPoint = pPoint
        )
        return PPointProduct(
            exchangeId = this.exchangeId,
            bonus = bonus,
            name = name,
            imageLink = imageLink,
            productLink = productLink,
            condition = condition,
            extraInfo = extraInfo,
            lastExchangeTime = lastExchangeTime,
            state = state
        )
    }

    /**
     * 取得商品狀態
     *
     * @param product 商品
     * @param current 目前時間
     * @param pPoint 使用者P點餘額
     * @return [PPointProduct.State]
     */
    private fun getProductState(
        product: Product,
        current: Calendar,
        pPoint: Long
    ): PPointProduct.State {
        val lastExchangeTime = product.lastExchangeTime?.let { timeStamp ->
            Calendar.getInstance().apply {
                // The stored timestamp is taken as epoch milliseconds and read in the default time
                // zone.
                timeInMillis = timeStamp
            }
        }
        val bonus = product.bonus
        // A product without a bonus can never be affordable.
        val enableProductByPPoint = if (bonus == null) {
            false
        } else {
            bonus.toLong() <= pPoint
        }
        // 1.該商品沒有被兌換過
        val enableProductByReacquireDays = lastExchangeTime.isPurchasable(
            // 2.兌換後已超過再次兌換日
            current = current,
            reacquireDays = product.condition.reacquireDays
                ?: DEFAULT_REACQUIRE_DAYS
        )
        // 支援版本判斷
        val enableProductBySupportVersion = product
            .condition
            .supportVersion
            .isLessOrEqualToAppVersion(appVersionNumbers = appVersionNumbers)

        // `OWNED` wins over `UNABLE`, so an exchanged product still inside its waiting period
        // shows as owned even if the balance is too low.
        val state = when {
            lastExchangeTime != null && !enableProductByReacquireDays -> PPointProduct.State.OWNED
            !enableProductByPPoint || !enableProductByReacquireDays || !enableProductBySupportVersion -> PPointProduct.State.UNABLE
            else -> PPointProduct.State.ENABLE
        }
        return state
    }

    /**
     * 兌換後是否已超過再次兌換天數（可再次兌換）
     */
    internal fun Calendar?.isPurchasable(
        current: Calendar,
        reacquireDays: Int
    ): Boolean {
        // Counts calendar days by day-of-year, not elapsed 24-hour spans, so 23:59 to 00:01 the
        // next day counts as one day.
        val isAfterReacquireDays: Boolean = if (this == null) {
            // 若沒有被兌換過代表超過再兌換日
            true
        } else {
            var diffYears = current[Calendar.YEAR] - this[Calendar.YEAR]
            val lastExchangeDayOfYear = this[Calendar.DAY_OF_YEAR]
            val currentDayOfYear = current[Calendar.DAY_OF_YEAR]
            // Example: last exchange on day 364 of a 365-day year, now day 5 of the next year
            // gives 365 - 364 + 5 = 6, which is below 7, so not yet purchasable.
            if (diffYears > 0) {
                val lastYearLastDay = this.getActualMaximum(Calendar.DAY_OF_YEAR)
                var otherYearLastDaySum = 0
                // Adds the lengths of the full years strictly between the two dates; with
                // diffYears 3 it adds the lengths of current year minus 2, then current year minus
                // 1.
                while (diffYears > 1) {
                    otherYearLastDaySum += current
                        .clone()
                        .run { this as Calendar }
                        .apply {
                            add(Calendar.YEAR, -diffYears + 1)
                        }
                        .getActualMaximum(Calendar.DAY_OF_YEAR)
                    diffYears--
                }
                (lastYearLastDay - lastExchangeDayOfYear + currentDayOfYear + otherYearLastDaySum) >= reacquireDays
            } else {
                // A current date in an earlier year than the last exchange always yields false.
                // Within one year, day 100 to day 107 with 7 reacquire days yields true.
                diffYears == 0 && currentDayOfYear - lastExchangeDayOfYear >= reacquireDays
            }
        }
        return isAfterReacquireDays
    }
}
