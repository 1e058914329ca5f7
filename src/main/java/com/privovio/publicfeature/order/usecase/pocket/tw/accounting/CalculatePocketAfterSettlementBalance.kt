package com.privovio.publicfeature.order.usecase.pocket.tw.accounting

import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.isDayAfter
import com.privovio.publicfeature.utils.android.extension.isDayBefore
import java.math.BigDecimal
import java.util.Calendar

/**
 * 透過交割金（負）額，計算出真正可以使用的總金額（餘額）
 *
 * @param bankBalance 非交割金的金額
 * @param settlements 交割金額
 * @param executeTimeCalendar 執行時間點
 * @param now 現在時間
 * @return 計算後的總額
 */
fun calculatePocketAfterSettlementBalance(
    bankBalance: BigDecimal,
    settlements: List<PocketSettlement>,
    executeTimeCalendar: Calendar,
    now: Calendar = getTaiwanTime()
): BigDecimal {
    // An empty or fully filtered list sums to zero, leaving bankBalance unchanged. Example: 10000
    // with included amounts -3000 and -2000 gives 5000.
    val afterSettlementSum: BigDecimal = settlements
        .filter { settlement ->
            shouldIncludeInAfterSettlementSum(
                settlement = settlement,
                executeTimeCalendar = executeTimeCalendar,
                now = now
            )
        }
        .fold(BigDecimal.valueOf(0)) { acc, pocketSettlement ->
            acc.add(BigDecimal.valueOf(pocketSettlement.amount))
        }
    // 可用餘額 = 交割餘額 + 交割金額
    return bankBalance.add(afterSettlementSum)
}

fun shouldIncludeInAfterSettlementSum(
    settlement: PocketSettlement,
    executeTimeCalendar: Calendar,
    now: Calendar
): Boolean {
    //從 server 取回來的時候，只有 yyyy-MM-dd，並未包含下單時間，
    //所以使用者可能下單時間未達金融交易截止點前，即委託交易，會使得交割款未被計入，
    //因此我們能僅計算 交割日 >= 現在時間 的交割款，這可以避免使用者有交割日期錯誤的劃分。
    return now.time
        .taiwanTime
        .run {
            val settlementDay = settlement.date.taiwanTime
            when {
                // A settlement on a later day is always included and one on an earlier day is left
                // out; only the same day depends on the time check below.
                settlementDay.isDayAfter(this) -> {
                    true
                }
                settlementDay.isDayBefore(this) -> {
                    false
                }
                else -> {
                    // A same-day settlement counts only while now is earlier than
                    // executeTimeCalendar; at or after that moment it is left out.
                    before(executeTimeCalendar)
                }
            }

        }
}
