/*
 * Drives TW login, order placement and cancellation, inventory and statement queries, and several
 * failure paths. All of them go through Koin-resolved use cases, repositories and the
 * TwGatewayAdapter, which talk to a local GatewayServer. Setup swaps the PocketModuleManager
 * binding for one whose TW gateway URL points at that server. Each test logs in first, then
 * launches a call on the IO dispatcher, takes the packet it sent, asserts its fields and answers
 * with that packet's sequence number so the call can return. Teardown disconnects the adapter
 * before closing the server.
 */
package com.privovio.pocket_application

import com.privovio.pocket_data.common.model.manager.PocketModuleManagerImpl
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import com.privovio.pocket_domain.tw.model.data.TwDelegateState
import com.privovio.pocket_domain.tw.repository.login.TwLoginRepository
import com.privovio.pocket_domain.tw.repository.login.identitycard.data.TwRepoIdentityCardLoginReq
import com.privovio.pocket_domain.tw.usecase.certificate.TwCreateCertificateUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwInstallCertificateUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateInMarketBoardLotDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwDeleteDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.inventory.TwGetRTInventoryUseCase
import com.privovio.pocket_domain.tw.usecase.statement.TwGetAccountStatementUseCase
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import pkts.AccountStatementResultPacket
import pkts.ChangeOrderPacket
import pkts.EnterOrderPacket
import pkts.GetAccountStatementPacket
import pkts.GetRealtimeInventoryPacket
import pkts.LoginResultPacket
import pkts.OrderStatusPacket
import pkts.RealtimeInventoryResultPacket

/**
 * The TW trading jobs through the part's own use cases, repositories and gateway adapter (from the
 * app's Koin modules), with the gateway played on this machine at the address of the pocket settings.
 */
@RunWith(RobolectricTestRunner::class)
class TwPocketTradingTest {

    private lateinit var gateway: GatewayServer

    /**
     * Resolves from the global Koin context, which must already hold the application's modules
     * with the override from setup loaded on top.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun pointTheSettingsAtTheGateway() {
        gateway = GatewayServer()
        // Loaded after the app's modules so this binding wins, and every later get sees the local
        // server's URL.
        loadKoinModules(module {
            single<PocketModuleManager> { PocketModuleManagerImpl.Builder.build { twGatewayUrl = gateway.url } }
        })
    }

    @After
    fun closeGateway() {
        // the session ends first: a logged-in connector whose gateway goes away reconnects in the background
        runBlocking { get<TwGatewayAdapter>().disconnect() }
        gateway.close()
    }

    /**
     * Logs in through the repository rather than a use case and returns its Result, so each caller
     * decides whether a failure is expected.
     */
    private fun login() = runBlocking {
        // Caps the exchange at 20 seconds so a login that never accepts the answer fails instead
        // of hanging.
        withTimeout(20_000) {
            val login = async(Dispatchers.IO) {
                get<TwLoginRepository>().identityCardLogin(TwRepoIdentityCardLoginReq(ID, "secret", "push-token"))
            }
            // The connector's login is its first request on a new connection; it sends no packet, so the
            // answer is repeated until the login has taken it.
            val answer = LoginResultPacket().apply {
                // Pinned to 1 because the login sends no packet whose sequence number could be
                // copied.
                m_seq = 1
                m_code = "000000"
                m_name = "王小明"
                m_idno = ID
                m_access = "access-token"
                // The test below expects the value 1 to read as canOrder true.
                m_can_order = 1
                // A single account: its m_bhno and m_cseq are expected as branchId and name in the
                // response.
                m_acnos.add(LoginResultPacket.Acno().apply {
                    m_bhno = BRANCH
                    m_cseq = ACCOUNT
                    m_sale = "007"
                })
            }
            // Resent every 100 ms until the login coroutine finishes, since the connector's
            // readiness cannot be observed.
            while (!login.isCompleted) {
                gateway.answer(answer)
                delay(100)
            }
            login.await()
        }
    }

    @Test
    fun loginConnectsToTheGatewayAndReadsTheAccounts() {
        val response = login().getOrThrow()

        assertEquals("access-token", response.accessToken)
        assertTrue(response.canOrder)
        // The whole list is compared, so exactly one account must come back.
        assertEquals(listOf(BRANCH to ACCOUNT), response.accounts.map { it.branchId to it.name })
    }

    @Test
    fun placedOrderIsSignedSentAndCancelled() = runBlocking {
        login().getOrThrow()
        // A certificate is created and installed for ID before ordering; the last order test shows
        // that an identity card without one sends nothing.
        get<TwCreateCertificateUseCase>()(ID).getOrThrow()
        get<TwInstallCertificateUseCase>()(ID).getOrThrow()

        val placing = async(Dispatchers.IO) {
            get<TwCreateInMarketBoardLotDelegateUseCase>()(
                TwCreateInMarketBoardLotDelegateUseCase.Request(
                    branchId = BRANCH, accountName = ACCOUNT, identityCard = ID, sellerNo = "007",
                    commodityId = "2330",
                    priceType = TwCreateInMarketBoardLotDelegateUseCase.Request.PriceType.Limit,
                    buySellType = TwCreateInMarketBoardLotDelegateUseCase.Request.BuySellType.Buy,
                    subsistingType = TwCreateInMarketBoardLotDelegateUseCase.Request.SubsistingType.Rod,
                    transactionType = TwCreateInMarketBoardLotDelegateUseCase.Request.TransactionType.Money,
                    price = BigDecimal("580.5"),
                    volume = BigDecimal(3)
                )
            )
        }
        // Blocks until the order packet arrives; the volume 3 is expected unchanged on the wire,
        // and the price 580.5 is compared exactly as a double.
        val order = gateway.take<EnterOrderPacket>()
        assertEquals(listOf(BRANCH, ACCOUNT, "2330", 3), listOf(order.m_bcid, order.m_accn, order.m_sym, order.m_vol))
        assertEquals(580.5, order.m_price, 0.0)
        // Only the presence of a signature is checked, not its content.
        assertTrue(order.m_signcode.isNotEmpty())
        // Answered with the order's own sequence number; the test expects this answer to give the
        // InMarket state and order number A0001.
        gateway.answer(OrderStatusPacket().apply { m_seq = order.m_seq; m_code = "000000"; m_ordt = "2"; m_ordno = "A0001" })
        val placed = placing.await().getOrThrow()
        assertEquals(TwDelegateState.InMarket, placed.delegateState)
        assertEquals("A0001", placed.delegateId)

        // The cancellation uses the order number that the placement returned; the other fields
        // repeat the order as it was placed.
        val cancelling = async(Dispatchers.IO) {
            get<TwDeleteDelegateUseCase>()(
                TwDeleteDelegateUseCase.Request(
                    branchId = BRANCH, account = ACCOUNT, identityCard = ID, sellerNo = "007",
                    commodityId = "2330", delegateId = "A0001", validTradingDay = "20261216",
                    marketPeriod = TwDeleteDelegateUseCase.Request.TradingMarketPeriod.InMarket,
                    market = TwDeleteDelegateUseCase.Request.TradingMarket.Tse,
                    unit = TwDeleteDelegateUseCase.Request.TradingMarketUnit.BoardLot,
                    buySellType = TwDeleteDelegateUseCase.Request.BuySellType.Buy,
                    subsistingType = TwDeleteDelegateUseCase.Request.SubsistingType.Rod,
                    transactionType = TwDeleteDelegateUseCase.Request.TransactionType.Money,
                    priceType = TwDeleteDelegateUseCase.Request.PriceType.Limit
                )
            )
        }
        val cancel = gateway.take<ChangeOrderPacket>()
        // The order number being cancelled travels in m_entid of the change packet.
        assertEquals("A0001", cancel.m_entid)
        assertTrue(cancel.m_signcode.isNotEmpty())
        // The answer has the same shape as the placement's; only the success of the result is
        // asserted.
        gateway.answer(OrderStatusPacket().apply { m_seq = cancel.m_seq; m_code = "000000"; m_ordt = "2"; m_ordno = "A0001" })
        assertTrue(cancelling.await().isSuccess)
    }

    @Test
    fun inventoryIsQueriedAndParsed() = runBlocking {
        login().getOrThrow()
        val querying = async(Dispatchers.IO) {
            get<TwGetRTInventoryUseCase>()(TwGetRTInventoryUseCase.Request(branchId = BRANCH, account = ACCOUNT))
        }
        // The query must carry the branch and account that were passed to the use case.
        val query = gateway.take<GetRealtimeInventoryPacket>()
        assertEquals(BRANCH to ACCOUNT, query.m_bcid to query.m_accn)
        gateway.answer(RealtimeInventoryResultPacket().apply {
            m_seq = query.m_seq
            m_code = "000000"
            m_brkid = BRANCH
            m_accn = ACCOUNT
            m_cusna = "王小明"
            // Expected back as totalRealtimeGainLoss, as BigDecimal 1200.
            m_rtglsum = "1200"
            m_rtis.add(RealtimeInventoryResultPacket.Rti().apply {
                m_sym = "2330"; m_symna = "台積電"; m_trdt = "0"; m_mkt = 1; m_vol = "2000"; m_cost = "1000000"
            })
            // A holding with volume 0, present only to be filtered out of the result.
            m_rtis.add(RealtimeInventoryResultPacket.Rti().apply { m_sym = "2317"; m_trdt = "0"; m_mkt = 1; m_vol = "0" })
        })
        val inventory = querying.await().getOrThrow()

        assertEquals(BigDecimal("1200"), inventory.totalRealtimeGainLoss)
        // Holdings whose volume has gone to zero are left out.
        assertEquals(listOf("2330" to BigDecimal("2000")), inventory.inventories.map { it.commodityId to it.realtimeInventoryVolume })
    }

    @Test
    fun accountStatementIsQueriedAndParsed() = runBlocking {
        login().getOrThrow()
        val querying = async(Dispatchers.IO) {
            get<TwGetAccountStatementUseCase>()(
                TwGetAccountStatementUseCase.Request(branchId = BRANCH, account = ACCOUNT, startDate = "20261201", endDate = "20261216")
            )
        }
        val query = gateway.take<GetAccountStatementPacket>()
        // Only the date range is checked on this query.
        assertEquals(listOf("20261201", "20261216"), listOf(query.m_start, query.m_end))
        gateway.answer(AccountStatementResultPacket().apply {
            m_seq = query.m_seq
            m_code = "000000"
            // Expected as totalNetAmount; BigDecimal equality also compares scale, so the string
            // must parse to -580500 at scale 0.
            m_payn = "-580500"
            m_ass.add(AccountStatementResultPacket.AccountStatement().apply {
                m_sym = "2330"; m_trdt = "0"; m_price = "580.5"; m_vol = "1000"; m_side = 0; m_payn = "-580500"
            })
        })
        val statement = querying.await().getOrThrow()

        assertEquals(BigDecimal("-580500"), statement.totalNetAmount)
        assertEquals(listOf("2330"), statement.accountStatementList.map { it.commodityId })
    }

    @Test
    fun gatewayErrorCodeFailsTheQueryWithTheServersCode() = runBlocking {
        login().getOrThrow()
        val querying = async(Dispatchers.IO) {
            get<TwGetAccountStatementUseCase>()(
                TwGetAccountStatementUseCase.Request(branchId = BRANCH, account = ACCOUNT, startDate = "20261201", endDate = "20261216")
            )
        }
        val query = gateway.take<GetAccountStatementPacket>()
        // The gateway's code and message are expected back unchanged inside a ServerException,
        // compared by equality.
        gateway.answer(AccountStatementResultPacket().apply { m_seq = query.m_seq; m_code = "E101"; m_msg = "查無資料" })

        assertEquals(PocketException.ServerException("E101", "查無資料"), querying.await().exceptionOrNull())
    }

    @Test
    fun orderWithoutAnInstalledCertificateIsNotSent() = runBlocking {
        login().getOrThrow()
        // Called directly, not on IO, because no exchange is expected: no certificate was created
        // for this identity card, and the market order has a null price.
        val result = get<TwCreateInMarketBoardLotDelegateUseCase>()(
            TwCreateInMarketBoardLotDelegateUseCase.Request(
                branchId = BRANCH, accountName = ACCOUNT, identityCard = "B987654321", sellerNo = "007",
                commodityId = "2330",
                priceType = TwCreateInMarketBoardLotDelegateUseCase.Request.PriceType.Market,
                buySellType = TwCreateInMarketBoardLotDelegateUseCase.Request.BuySellType.Sell,
                subsistingType = TwCreateInMarketBoardLotDelegateUseCase.Request.SubsistingType.Ioc,
                transactionType = TwCreateInMarketBoardLotDelegateUseCase.Request.TransactionType.Money,
                price = null,
                volume = BigDecimal.ONE
            )
        )

        assertTrue(result.isFailure)
        // After the login the gateway must have received nothing, so the refusal happens before
        // any packet is sent.
        assertTrue(gateway.nothingSent())
    }

    @Test
    fun loginFailsWhenTheGatewayCannotBeReached() = runBlocking {
        // The server is closed before any connection is made, so the first login attempt must fail
        // with ConnectFail.
        gateway.close()
        val result = get<TwLoginRepository>().identityCardLogin(TwRepoIdentityCardLoginReq(ID, "secret", "push-token"))

        assertEquals(PocketException.ConnectFail, result.exceptionOrNull())
    }

    private companion object {
        const val ID = "A123456789"
        const val BRANCH = "6620"
        const val ACCOUNT = "0012345"
    }
}
