/*
 * Checks the pocket settlement execute time read from a remote config setting and how
 * calculatePocketAfterSettlementBalance uses it. executeTime writes the setting into the
 * FirebaseRemoteConfig defaults, waits for that write, then runs the use case with the repository
 * from the global Koin container, so Koin must already be started when the tests run. taipei
 * builds Taipei calendars relative to now. The tests use them both as settlement dates and as the
 * current moment passed to the balance calculation.
 */
package com.privovio.publicfeature.order

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.publicfeature.datacenter.repository.pocket.settlement.PocketSettlementRepository
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.GetPocketSettlementExecuteTimeUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.PocketSettlement
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.calculatePocketAfterSettlementBalance
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Pocket's settlement execute time, as the start's Koin hands the repository on: the remote
 * setting gives today's time in Taipei, and a same-day settlement counts in the balance only
 * before it.
 */
@RunWith(RobolectricTestRunner::class)
class PocketSettlementTest {

    /**
     * runBlocking lets the suspending await and the use case run in a plain test. The defaults are
     * awaited before the use case is invoked, so the setting is in place when it runs.
     */
    private fun executeTime(setting: String) = runBlocking {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("pocketSettlementExecuteTime" to setting)).await()
        GetPocketSettlementExecuteTimeUseCase(GlobalContext.get().get<PocketSettlementRepository>())()
    }

    /**
     * Starts from now in Taipei time, shifts the day first, then sets hour and minute. Seconds and
     * milliseconds keep their current values.
     */
    private fun taipei(hour: Int, minute: Int, dayOffset: Int = 0) = getTaiwanTime(System.currentTimeMillis()).apply {
        add(Calendar.DAY_OF_MONTH, dayOffset)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }

    @Test
    fun sameDaySettlementCountsOnlyBeforeTheExecuteTime() {
        // A 13:30 setting gives a calendar at 13:30 on the current Taipei day.
        val execute = executeTime("13:30").getOrThrow().executeTime
        assertEquals(listOf(13, 30), listOf(execute[Calendar.HOUR_OF_DAY], execute[Calendar.MINUTE]))
        assertEquals(taipei(0, 0)[Calendar.DAY_OF_YEAR], execute[Calendar.DAY_OF_YEAR])

        // Worked example: with 10000, -3000 today and -2000 tomorrow, both settlements count at
        // 12:00, giving 5000. At 14:00 only tomorrow's counts, giving 8000.
        val settlements = listOf(
            PocketSettlement(date = taipei(0, 0).time, amount = -3000),
            PocketSettlement(date = taipei(0, 0, dayOffset = 1).time, amount = -2000)
        )
        val before = calculatePocketAfterSettlementBalance(BigDecimal(10000), settlements, execute, taipei(12, 0))
        val after = calculatePocketAfterSettlementBalance(BigDecimal(10000), settlements, execute, taipei(14, 0))
        // compareTo is used rather than equals because BigDecimal equals also compares scale.
        assertEquals(0, BigDecimal(5000).compareTo(before))
        assertEquals(0, BigDecimal(8000).compareTo(after))
    }

    @Test
    fun aSettlementOfAnEarlierDayIsAlreadyInTheBankBalance() {
        val execute = executeTime("13:30").getOrThrow().executeTime
        // A settlement dated yesterday is left out, so the balance stays 10000 even before today's
        // execute time.
        val settlements = listOf(PocketSettlement(date = taipei(0, 0, dayOffset = -1).time, amount = -1000))
        val balance = calculatePocketAfterSettlementBalance(BigDecimal(10000), settlements, execute, taipei(12, 0))
        assertEquals(0, BigDecimal(10000).compareTo(balance))
    }

    @Test
    fun anUnreadableSettingFails() {
        // An empty setting and an hour out of range both come back as a failed Result rather than
        // a thrown exception.
        assertTrue(executeTime("").isFailure)
        assertTrue(executeTime("25:00").isFailure)
    }
}
