/*
 * Robolectric tests that take the data center's repositories from the running Koin context and
 * check what they fetch, cache, map and store. Before each test, a MockWebServer is started, the
 * backend is pointed at its root URL and a fixed access token is set. Remote repositories then
 * answer from enqueued responses in order, and each request can be inspected afterwards with
 * takeRequest. Local repositories are checked by writing through one instance and reading back
 * through the same or a newly built one. The server's requestCount tells a cache hit from a new
 * fetch.
 */
package com.privovio.publicfeature.datacenter.repository

import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferencesImpl
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.OneOffDialogStatusRepository
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data.RepoOneOffDialogData
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data.RepoOneOffDialogStatus
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data.RepoOneOffDialogType
import com.privovio.publicfeature.datacenter.repository.product.MarketProductRepository
import com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope
import com.privovio.publicfeature.datacenter.repository.stock.investorbar.StockInvestorBarModeRepository
import com.privovio.publicfeature.datacenter.repository.stock.investorbar.StockInvestorBarModeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.kchartsetting.StockKChartSettingRepository
import com.privovio.publicfeature.datacenter.repository.stock.kchartsetting.StockKChartSettingRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.subchartsetting.StockSubChartSettingRepository
import com.privovio.publicfeature.datacenter.repository.stock.subchartsetting.StockSubChartSettingRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.ApiLogRepository
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLog
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLogAdditionalInfo
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLogRequest
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLogResponse
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.BranchPushSettingRepository
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.RepoBranchPushType
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.UpdateBranchPushSettingRequest
import androidx.test.core.app.ApplicationProvider
import android.database.sqlite.SQLiteFullException
import com.privovio.publicfeature.datacenter.db.dtno.PublicFeatureDtnoDatabase
import com.privovio.publicfeature.datacenter.db.dtno.dtno105118102.Dtno105118102Dao
import com.privovio.publicfeature.datacenter.db.dtno.dtno105118102.Dtno105118102Entity
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_GSON
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.Dtno105118102RepositoryImpl
import org.koin.core.qualifier.named
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.privovio.publicfeature.datacenter.db.inventory.PublicFeatureInventoryDatabase
import com.privovio.publicfeature.datacenter.repository.member.MemberProfileRepository
import com.privovio.publicfeature.datacenter.repository.member.data.MemberProfile
import com.privovio.publicfeature.datacenter.repository.minutek.GetMinuteKHistoryDataRepository
import com.privovio.publicfeature.datacenter.repository.minutek.data.RepoMinuteKRequest
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import com.privovio.testing.pointBackendAt

/**
 * Data-center repositories as the start joins them: remote ones ask a local server at the backend
 * setting's domain, local ones keep their state in the Room databases or the preferences file of
 * the data center.
 */
@RunWith(RobolectricTestRunner::class)
class DataCenterRepositoryTest {

    /**
     * JUnit makes a new instance for each test and stopServer shuts this server down afterwards,
     * so enqueued responses and the request count never carry over between tests.
     */
    private val server = MockWebServer()
    /**
     * Read from GlobalContext on every access, so a Koin context must already be started when a
     * test first touches it.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun pointTheBackendAtTheLocalServer() {
        server.start()
        // Given the server's root URL with its trailing slash; the market product test checks that
        // remote calls arrive at paths under it.
        pointBackendAt(server.url("/").toString())
        // Set before any remote call; the market product test expects this value back in the
        // Authorization header, after Bearer.
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Builds a version 4 Inventory file by hand with raw SQLite, then lets create() open it, so
     * whatever migration create() registers from version 4 must run and keep the rows.
     */
    @Test
    fun anInventoryDatabaseOfVersionFourKeepsItsRowsWhenTheAppOpensIt() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Without this, a file left from an earlier run would make the CREATE TABLE statements
        // below fail.
        context.deleteDatabase("Inventory")
        // openOrCreateDatabase does not create missing folders, so the databases directory is made
        // first.
        val file = context.getDatabasePath("Inventory").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE inventory (user_id TEXT NOT NULL, broker_id TEXT NOT NULL, broker_name TEXT NOT NULL, sub_broker_id TEXT NOT NULL, update_time_in_millis INTEGER NOT NULL, inventories TEXT NOT NULL, PRIMARY KEY (user_id, broker_id, sub_broker_id))")
            db.execSQL("CREATE TABLE inventory_update_time (user_id TEXT PRIMARY KEY NOT NULL, update_time_in_millis INTEGER NOT NULL)")
            // One row for user m1 with an empty sub-broker id, update time 5 and an empty JSON
            // array of inventories.
            db.execSQL("INSERT INTO inventory VALUES ('m1', '9800', '元大', '', 5, '[]')")
            db.execSQL("INSERT INTO inventory_update_time VALUES ('m1', 5)")
            // The user_version set here is what tells Room the file is at version 4; use closes
            // this handle before create() opens the file.
            db.version = 4
        }

        val database = PublicFeatureInventoryDatabase.create(context)
        val kept = database.inventoryDao().getInventoryByUserId("m1")

        // The row had no open flag at version 4, so after migration it must read as open.
        assertEquals(listOf("9800" to true), kept.map { it.brokerId to it.isOpen })
        // The separate update-time table must keep its value of 5 for m1 as well.
        assertEquals(5L, database.inventoryDao().getUpdateTimeByUserId("m1")?.updateTimeInMillis)
        database.close()
    }

    @Test
    fun clearingTheMemberProfileTellsItsCollectorsThatThereIsNone() = runBlocking {
        val repository = koin.get<MemberProfileRepository>()
        val seen = CopyOnWriteArrayList<MemberProfile?>()
        // Collected on Dispatchers.Default so the flow runs on another thread while this one
        // polls; CopyOnWriteArrayList lets that thread append while this one reads.
        val collector = launch(Dispatchers.Default) { repository.getCurrentMemberProfileFlow().collect { seen += it } }
        val profile = MemberProfile(
            nickname = "小明", avatarUrl = "", email = "", cellphone = "", isBindingCellphone = false, pCoin = 0, signupDate = null
        )

        repository.updateCachedProfile(profile)
        // Polls every 10 ms for up to 5 seconds until the cached profile is the latest value seen,
        // so the clear below comes after it; withTimeout throws if it never arrives.
        withTimeout(5_000) { while (seen.lastOrNull() != profile) delay(10) }
        repository.clearProfile()

        // seen is non-empty here, so last() cannot throw; passing needs the flow to emit null
        // after clearProfile.
        withTimeout(5_000) { while (seen.last() != null) delay(10) }
        // runBlocking waits for every child it launched, so the collector must be cancelled for
        // the test to return.
        collector.cancel()
    }

    @Test
    fun minuteBarsAreFetchedAgainOnceALaterBarHasBegun() {
        // One bar whose time equals start below, with a close of 591.
        val bar = """[{"time":1704159000000,"openPrice":590,"highestPrice":592,"lowestPrice":589,"closePrice":591,"totalQuantity":12}]"""
        server.enqueue(MockResponse().setBody(bar))
        // Two copies are enqueued, but only the request after the later bar should take the
        // second.
        server.enqueue(MockResponse().setBody(bar))
        val repository = koin.get<GetMinuteKHistoryDataRepository>()
        // Only the calendar time differs between requests; the stock id and both numbers stay
        // fixed.
        fun at(millis: Long) = RepoMinuteKRequest("2330", 30, 5, Calendar.getInstance().apply { timeInMillis = millis })
        val start = 1704159000000

        runBlocking { repository.getData(at(start)) }.getOrThrow()
        runBlocking { repository.getData(at(start + 60_000)) }.getOrThrow()
        // A request one minute after the first is answered without a new call.
        assertEquals(1, server.requestCount)

        // Five minutes after start the repository calls the server again, and the count of 2 shows
        // it.
        val later = runBlocking { repository.getData(at(start + 5 * 60_000)) }.getOrThrow()
        // closePrice in the reply is read as closingPrice 591.0.
        assertEquals(591.0, later.historyDataList.single().closingPrice!!, 0.0)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun marketProductsAreFetchedOnceForAllScopesThenFilteredFromTheCacheAndAFailureIsNotCached() {
        // The first call gets a 500; the second reply is what every later lookup must be served
        // from.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"Error":{"Code":500,"Message":"down"}}"""))
        server.enqueue(
            MockResponse().setBody(
                """{"products":[
                    {"areaId":4,"productInfos":[{"commKey":"TWA00","name":"加權指數","countryCode":1},{"commKey":"","name":"no key"},{"commKey":"TWC00"}]},
                    {"areaId":16,"productInfos":[{"commKey":"X","name":"no such area"}]},
                    {"areaId":11,"productInfos":[{"commKey":"2330","name":"台積電","countryCode":1}]}
                ]}"""
            )
        )
        val repository = koin.get<MarketProductRepository>()

        // Fails on the 500, and since the failure is not cached, the next call fetches again.
        val failure = runBlocking { repository.getProductsByScope(MarketProductScope.TaiwanIndex) }
        // TaiwanIndex yields area 4's entries: the blank commKey is dropped and TWC00's missing
        // name becomes an empty string.
        val index = runBlocking { repository.getProductsByScope(MarketProductScope.TaiwanIndex) }.getOrThrow()
        // Results follow the order of the scopes passed, so area 11's 2330 comes before the index
        // entries, all from the cached reply.
        val both = runBlocking {
            repository.getProductsByScope(listOf(MarketProductScope.TaiwanStockExchange, MarketProductScope.TaiwanIndex))
        }.getOrThrow()
        // ForeignExchange finds nothing in the cached reply and gives an empty list, not a
        // failure.
        val none = runBlocking { repository.getProductsByScope(MarketProductScope.ForeignExchange) }.getOrThrow()

        assertTrue(failure.isFailure)
        assertEquals(listOf("TWA00", "TWC00"), index.map { it.id })
        assertEquals(listOf("加權指數", ""), index.map { it.name })
        assertEquals(listOf("2330", "TWA00", "TWC00"), both.map { it.id })
        assertEquals(emptyList<String>(), none.map { it.id })
        // Two calls in all: the failed one and the single successful one that served every later
        // lookup.
        assertEquals(2, server.requestCount)
        // Skips the failed request so the next take returns the successful one.
        server.takeRequest()
        val request = server.takeRequest()
        assertTrue(request.path!!.startsWith("/RealTimeAfterMarketService/CommList?"))
        assertEquals("Bearer header.payload.signature", request.getHeader("Authorization"))
        // One request asks for several areas at once, so a single reply can serve every scope; 4,
        // 11 and 17 must be among them.
        val areaIds = request.requestUrl!!.queryParameter("areaIds")!!.split(",")
        assertTrue(areaIds.containsAll(listOf("4", "11", "17")))
    }

    @Test
    fun branchPushSettingsSkipIncompleteEntriesMapUnlistedIdsToUnknownAndAnUpdateSendsTheTypesId() {
        // Five entries: a full one, one without a name, one whose id is unlisted, one without
        // isNeedPush and one without an id.
        server.enqueue(
            MockResponse().setBody(
                """[
                    {"pushSettingId":3,"settingName":"後市籌碼","isNeedPush":true},
                    {"pushSettingId":134,"isNeedPush":false},
                    {"pushSettingId":9999,"settingName":"new","isNeedPush":true},
                    {"pushSettingId":8,"settingName":"no flag"},
                    {"settingName":"no id","isNeedPush":true}
                ]"""
            )
        )
        // An empty 204 must count as a successful update.
        server.enqueue(MockResponse().setResponseCode(204))
        val repository = koin.get<BranchPushSettingRepository>()

        val settings = runBlocking { repository.getAllBranchPushSetting() }.getOrThrow()
        val update = runBlocking {
            // LiveBroadcast has to go out as pushSettingId 2, as the body checks below show.
            repository.updateTargetBranchPushSetting(UpdateBranchPushSettingRequest(RepoBranchPushType.LiveBroadcast, false))
        }

        // Entries lacking pushSettingId or isNeedPush are dropped, a missing name becomes empty
        // and id 9999 maps to Unknown, leaving three settings in reply order.
        assertEquals(
            listOf(RepoBranchPushType.AfterMarketChips, RepoBranchPushType.StockPurchaseApplication, RepoBranchPushType.Unknown),
            settings.map { it.pushSettingType }
        )
        assertEquals(listOf("後市籌碼", "", "new"), settings.map { it.settingName })
        assertEquals(listOf(true, false, true), settings.map { it.isNeedPush })
        assertTrue(update.isSuccess)
        // The first request is the list fetch.
        assertTrue(server.takeRequest().path!!.endsWith("notification/usersetting/Branch"))
        val sent = server.takeRequest().body.readUtf8()
        // The body is the failure message, so a mismatch shows what was actually sent.
        assertTrue(sent, sent.contains("\"pushSettingId\":2"))
        assertTrue(sent, sent.contains("\"isNeedPush\":false"))
    }

    @Test
    fun aStockNameListWhoseRowsFailToBeStoredIsFetchedAgainByTheNextLookup() = runBlocking {
        // One reply for the lookup whose store fails and one for the lookup that must fetch again.
        repeat(2) { server.enqueue(MockResponse().setBody("""{"Title":["代號","名稱"],"Data":[["2330","台積電"]]}""")) }
        val dao = koin.get<PublicFeatureDtnoDatabase>().dtno105118102Dao()
        var storeFails = true
        // Passes every Dao call to the real Dao except insert, which throws SQLiteFullException on
        // its first call only.
        val failingOnce = object : Dtno105118102Dao by dao {
            override suspend fun insert(vararg dtno105118102Entity: Dtno105118102Entity) {
                if (storeFails) {
                    // Cleared before throwing, so the next insert reaches the real Dao.
                    storeFails = false
                    throw SQLiteFullException("database or disk is full")
                }
                dao.insert(*dtno105118102Entity)
            }
        }
        // Built by hand to swap in the failing Dao; the other dependencies are the ones Koin
        // registers, two of them under qualifiers.
        val repository = Dtno105118102RepositoryImpl(
            dtnoRemoteDataSource = koin.get(),
            dtno105118102Dao = failingOnce,
            cacheCalculator = koin.get(named("dtno_105118102_cache_calculator")),
            gson = koin.get(DATA_CENTER_GSON)
        )

        // The store error comes back as a failed Result rather than a thrown exception.
        assertTrue(repository.getByStockId("2330").isFailure)
        // Nothing was stored by the first lookup, so this one fetches again, as the count of 2
        // below shows.
        assertEquals("台積電", repository.getByStockId("2330").getOrThrow()?.stockName)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun oneOffDialogStatusAndApiLogsAreKeptInTheDatabases() {
        val dialogs = koin.get<OneOffDialogStatusRepository>()
        val logs = koin.get<ApiLogRepository>()
        // Only the path differs between logs, so paths show which logs come back and in what
        // order.
        fun log(path: String) = RepoApiLog(
            request = RepoApiLogRequest(1L, "GET", "https://local/", path, "", "", ""),
            response = RepoApiLogResponse(2L, 200),
            additionalInfo = RepoApiLogAdditionalInfo("1ms", "ok")
        )

        runBlocking {
            // Read before any update for this type, it returns type Unknown with HasNotDisplayed
            // instead of failing.
            val before = dialogs.getTargetCommonDialogData(RepoOneOffDialogType.InventorySetSyncPassword).getOrThrow()
            dialogs.updateTargetCommonDialogData(
                RepoOneOffDialogData(RepoOneOffDialogType.InventorySetSyncPassword, RepoOneOffDialogStatus.HasNotDisplayed)
            ).getOrThrow()
            // The second update of the same type replaces the first, so HasDisplayed is what is
            // read back.
            dialogs.updateTargetCommonDialogData(
                RepoOneOffDialogData(RepoOneOffDialogType.InventorySetSyncPassword, RepoOneOffDialogStatus.HasDisplayed)
            ).getOrThrow()
            // Writing the Unknown type must leave the other types as they are.
            dialogs.updateTargetCommonDialogData(
                RepoOneOffDialogData(RepoOneOffDialogType.Unknown, RepoOneOffDialogStatus.HasDisplayed)
            ).getOrThrow()
            val after = dialogs.getTargetCommonDialogData(RepoOneOffDialogType.InventorySetSyncPassword).getOrThrow()
            // Only the status of a type that was never written is checked.
            val other = dialogs.getTargetCommonDialogData(RepoOneOffDialogType.StockKChartHorizontalOrientation).getOrThrow()

            assertEquals(RepoOneOffDialogData(RepoOneOffDialogType.Unknown, RepoOneOffDialogStatus.HasNotDisplayed), before)
            assertEquals(RepoOneOffDialogData(RepoOneOffDialogType.InventorySetSyncPassword, RepoOneOffDialogStatus.HasDisplayed), after)
            assertEquals(RepoOneOffDialogStatus.HasNotDisplayed, other.status)

            logs.createApiLog(log("a")).getOrThrow()
            // Together with the single insert above, the logs are kept in the order a, b, c, d.
            logs.createApiLogs(listOf(log("b"), log("c"), log("d"))).getOrThrow()
            // getApiLogsBySize returns the oldest entries first, up to the size given.
            assertEquals(listOf("a", "b"), logs.getApiLogsBySize(2).getOrThrow().map { it.request.path })
            // Removes the oldest two, a and b.
            logs.deleteApiLogsBySize(2).getOrThrow()
            // Asking for ten returns just the two that remain.
            assertEquals(listOf("c", "d"), logs.getApiLogsBySize(10).getOrThrow().map { it.request.path })
            // Whole equality with a new log("c") shows that every field survives the database.
            assertEquals(log("c"), logs.getApiLogsBySize(1).getOrThrow().single())
        }
    }

    @Test
    fun chartAndInvestorBarSettingsAreReadBackByTheNextStart() {
        runBlocking {
            // Each write goes through the repository Koin supplies.
            koin.get<StockInvestorBarModeRepository>().updateMinuteBarOnly(true)
            koin.get<StockKChartSettingRepository>().updateMaCountList("2330", listOf(5, 10, 20))
            koin.get<StockSubChartSettingRepository>().updateSelectedType("D", 1, "KD")

            // The next start reads the preferences file anew.
            val preferences = InsecuritySharedPreferencesImpl.create(ApplicationProvider.getApplicationContext(), Gson())
            // New implementations over the reopened preferences must return each written value;
            // comparing one list shows all three values when it fails.
            assertEquals(
                listOf(true, listOf(5, 10, 20), "KD"),
                listOf(
                    StockInvestorBarModeRepositoryImpl(preferences).isMinuteBarOnly(),
                    StockKChartSettingRepositoryImpl(preferences).getMaCountList("2330"),
                    StockSubChartSettingRepositoryImpl(preferences).getSelectedType("D", 1)
                )
            )
        }
    }
}
