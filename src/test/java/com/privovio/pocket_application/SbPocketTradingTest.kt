/*
 * Drives the SB login and account-statement use cases against a GatewayServer run inside the test.
 * Setup replaces the Koin PocketModuleManager binding with one whose SB gateway URL is that
 * server's, so every use case resolved afterwards talks to it. Each test logs in first by
 * answering repeatedly until the login coroutine finishes. It then starts a query on the IO
 * dispatcher, takes the packet the connector sent, checks its fields and answers with the same
 * sequence number so the waiting call can return.
 */
package com.privovio.pocket_application

import com.privovio.testing.FakeAndroidKeyStore
import com.privovio.pocket_data.common.model.manager.PocketModuleManagerImpl
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.usecase.accountstatement.SbGetAccountStatementUseCase
import com.privovio.pocket_domain.sb.usecase.login.SbIdentityCardLoginUseCase
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import pkts.FAccountStatementResultPacket
import pkts.FLoginResultPacket
import pkts.GetFAccountStatementPacket

/**
 * The SB (sub-brokerage) jobs through the part's own use cases: login to the SB gateway, then the
 * account statement of the account it gave, with the gateway played on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class SbPocketTradingTest {

    private lateinit var gateway: GatewayServer

    /**
     * Resolves from the global Koin context, so it works only after the application's modules are
     * started and the override from setup is loaded.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun pointTheSettingsAtTheGateway() {
        FakeAndroidKeyStore.install()
        gateway = GatewayServer()
        // Loaded after the app's own modules so this binding replaces theirs; it must run before
        // the first get, or an earlier manager would keep its URL.
        loadKoinModules(module {
            single<PocketModuleManager> { PocketModuleManagerImpl.Builder.build { sbGatewayUrl = gateway.url } }
        })
    }

    @After
    fun closeGateway() = gateway.close()

    /** Logs in, answering the connector's login (its first request, which sends no packet) with [answer]. */
    private fun login(answer: FLoginResultPacket) = runBlocking {
        // Caps the whole exchange at 20 seconds, so a login that never takes the answer fails the
        // test instead of hanging.
        withTimeout(20_000) {
            val login = async(Dispatchers.IO) {
                get<SbIdentityCardLoginUseCase>()(SbIdentityCardLoginUseCase.Request(ID, "secret", "push-token"))
            }
            // The login sends no packet, so there is no sequence number to copy; the answer is
            // pinned to 1, matching the login as the first request.
            answer.m_seq = 1
            // The test cannot see when the connector starts waiting, so it resends the answer
            // every 100 ms until the login coroutine completes.
            while (!login.isCompleted) {
                gateway.answer(answer)
                delay(100)
            }
            login.await()
        }
    }

    @Test
    fun statementIsQueriedForTheAccountTheLoginGave() = runBlocking {
        login(FLoginResultPacket().apply {
            m_code = "0001"
            m_idno = ID
            m_nickname = "小明"
            m_profile.add(FLoginResultPacket.Profile().apply { m_bhno = BRANCH; m_accn = ACCOUNT; m_sales = "008" })
        }).getOrThrow()

        // Runs on IO so that this coroutine stays free to play the gateway while the use case
        // waits for its answer.
        val querying = async(Dispatchers.IO) {
            get<SbGetAccountStatementUseCase>()(SbGetAccountStatementUseCase.Request(startDate = "20261201", endDate = "20261216"))
        }
        // Blocks until the statement query arrives; its branch and account must be the ones the
        // login answer carried, not values passed to the use case.
        val query = gateway.take<GetFAccountStatementPacket>()
        assertEquals(listOf(BRANCH, ACCOUNT, "20261201", "20261216"), listOf(query.m_bcid, query.m_accn, query.m_start, query.m_end))
        gateway.answer(FAccountStatementResultPacket().apply {
            // The answer is matched to its query by this sequence number.
            m_seq = query.m_seq
            m_code = "0111"
            m_accn = ACCOUNT
            m_sumamt = "-1523.40"
            m_prod = "S"
            m_ass.add(FAccountStatementResultPacket.AccountStatement().apply {
                m_side = 0; m_sym = "AAPL"; m_mtype = "US"; m_mqty = "8"; m_mamt = "1520.00"; m_cur = "USD"
            })
        })
        val statement = querying.await().getOrThrow()

        // SB amounts are kept to six decimals.
        assertEquals(BigDecimal("-1523.400000"), statement.totalAmount)
        // Side 0 is expected to read as Buy, and the quantity's trailing zeros are stripped so
        // that only its value is compared, not its scale.
        assertEquals(
            listOf(Triple(SbBuySellType.Buy, "AAPL", BigDecimal("8"))),
            statement.accountStatements.map { Triple(it.buySellType, it.commodityId, it.successDealVolume?.stripTrailingZeros()) }
        )
    }

    @Test
    fun lockedAccountLoginFailsWithItsReason() {
        // The test expects this answer's code to fail the login with the account-locked exception,
        // compared by equality with that object.
        val result = login(FLoginResultPacket().apply { m_code = "M024"; m_msg = "locked" })

        assertEquals(PocketException.LoginException.AccountLockedException, result.exceptionOrNull())
    }

    private companion object {
        const val ID = "A123456789"
        const val BRANCH = "F01"
        const val ACCOUNT = "9876543"
    }
}
