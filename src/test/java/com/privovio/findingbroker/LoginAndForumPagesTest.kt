package com.privovio.findingbroker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.findingbroker.di.BrokerKForumArticleActivityContractV2
import com.privovio.findingbroker.di.BrokerKMemberWallPageContract
import com.privovio.findingbroker.usecase.logout.LogoutUseCase
import com.privovio.findingbroker.view.channel.MemberWallActivity
import com.privovio.findingbroker.view.forum.v2.ForumArticleDetailV2Activity
import com.privovio.findingbroker.view.stock.StockPageBundle
import com.privovio.findingbroker.view.stock.subpage.forum.StockForumFragmentV2
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.stuff.sharedpreferences.AppPreferences
import com.privovio.findingbroker.view.login.BrokerKDealLoginSuccess
import com.privovio.loginlibrary.module.variable.Authorization
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType
import com.privovio.loginlibrary.module.variable.MemberProfileAndAccountInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.publicfeature.feature.common.model.manager.memberwall.MemberWallPageContract
import com.privovio.publicfeature.feature.forumv2.view.contract.article.PublicFeatureForumArticleActivityContractV2
import com.privovio.testing.FakeAndroidKeyStore
import com.privovio.testing.memberAccessToken
import com.privovio.testing.pointBackendAt
import com.privovio.testing.screenText
import android.util.Base64
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's logout (local, the login library's, then the identity provider's revoke) and the app's forum pages that
 * its contracts open (the V2 article page, the member wall) and the stock page's forum sub-page, as the start binds
 * them, against a local server.
 */
@RunWith(RobolectricTestRunner::class)
class LoginAndForumPagesTest {

    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val koin get() = GlobalContext.get()
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun serve() {
        FakeAndroidKeyStore.install()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return MockResponse().setResponseCode(404)
            }
        }
        server.start()
        val domain = server.url("/").toString()
        pointBackendAt(domain, object : ForumOceanSettingAdapter {
            override val domain: String = domain
            override val pathName: String = "forum/"
        })
    }

    @After
    fun stop() = server.shutdown()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue("timed out waiting for $what; asked: ${requests.map { it.path }}", condition())
    }

    @Test
    fun logoutForgetsTheMemberItsLoginTypesAndTokens() {
        val cache = koin.get<MemberProfileCache>()
        runBlocking { cache.migrateMemberProfile(MemberProfileAndAccountInfo(memberId = "42", nickName = "阿明")) }
        assertEquals("阿明", cache.getData()?.nickName)
        val loginPreferences = LoginLibrarySharedPreferenceManager.getInstance(context)
        loginPreferences.nowLoginType = LoginType.EMAIL
        loginPreferences.latestLoginType = LoginType.EMAIL
        val manager = koin.get<GlobalBackend2Manager>()
        manager.accessToken = memberAccessToken()
        manager.refreshToken = "refresh-42"

        koin.get<LogoutUseCase>().logout()

        assertNull(cache.getData())
        assertEquals(LoginType.DEFAULT, loginPreferences.nowLoginType)
        assertEquals(LoginType.DEFAULT, loginPreferences.latestLoginType)
        waitFor("the tokens to be wiped") { manager.refreshToken.isEmpty() && manager.accessToken.isEmpty() }
    }

    @Test
    fun theLoginSuccessHandlerKeepsTheMemberClosesTheLoginScreenAndAPaidLoginTakesTheVipServer() {
        runBlocking { FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("vipServerUrl" to "https://vip.example/")).await() }
        try {
            val manager = koin.get<GlobalBackend2Manager>()
            manager.accessToken = memberAccessToken()
            val claims = Base64.encodeToString("""{"sub":"42","user_guid":"guid-7"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
            manager.identityToken = IdentityToken("e30.$claims.signature")
            val profile = MemberProfileAndAccountInfo(memberId = "42", nickName = "阿明", channelId = 9L, hasBindingCellphone = true)
            val preferences = koin.get<AppPreferences>()
            fun logIn(isExpired: Boolean): Activity {
                val loginScreen = Robolectric.buildActivity(Activity::class.java).setup().get()
                val authMap = mapOf((AuthorizationType.MOBILE_PAID to manager.appId) to Authorization(isExpired))
                BrokerKDealLoginSuccess().dealLoginSuccess(loginScreen, LoginResultInfo(profile, LoginType.EMAIL, authMap))
                return loginScreen
            }

            // An expired paid authorization is a free login: the template stays as it was.
            val free = logIn(isExpired = true)
            assertEquals(listOf("guid-7", 42, "阿明", 9L, true, false),
                with(preferences) { listOf(memberGuid, memberPk, memberName, memberChannelId, hasBindCellphone, isLoginAsGuest) })
            assertTrue(free.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(free).resultCode)
            assertEquals("", preferences.chipKServerTemplate)

            logIn(isExpired = false)
            assertEquals("https://vip.example/", preferences.chipKServerTemplate)
        } finally {
            // The other tests read the start's defaults.
            runBlocking {
                FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.privovio.publicfeature.datacenter.R.xml.public_feature_data_center_remote_config_setting).await()
            }
        }
    }

    @Test
    fun theArticleContractOpensTheAppsArticlePageWhichAsksForTheArticle() {
        val intent = BrokerKForumArticleActivityContractV2().createIntent(
            context,
            PublicFeatureForumArticleActivityContractV2.ExtraData(articleId = 4242L, isBoardArticle = false, from = "")
        )
        assertEquals(ForumArticleDetailV2Activity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(ForumArticleDetailV2Activity::class.java, intent).setup().get()

        waitFor("the article request") { requests.any { "4242" in it.path.orEmpty() } }
        waitFor("the load failure") { "載入失敗" in screenText(activity.window.decorView) }
    }

    @Test
    fun theMemberWallContractOpensAnotherMembersWallAndBackReportsTheFollowingDelta() {
        val contract = BrokerKMemberWallPageContract()
        val intent = contract.createIntent(context, MemberWallPageContract.ExtraData(memberId = 7L))
        val activity = Robolectric.buildActivity(MemberWallActivity::class.java, intent).setup().get()
        waitFor("the other member's wall to ask for the member's profile") {
            requests.any { it.path == "/ProfileService/GraphQL/Members" }
        }

        activity.onBackPressedDispatcher.onBackPressed()

        waitFor("the wall to close") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val delta = Intent().putExtra(MemberWallActivity.EXTRA_RESULT_FOLLOWING_COUNT_DELTA, 3)
        assertEquals(MemberWallPageContract.ResultData(3), contract.parseResult(Activity.RESULT_OK, delta))
        assertEquals(MemberWallPageContract.ResultData(0), contract.parseResult(Activity.RESULT_CANCELED, delta))
    }

    @Test
    fun theStockForumSubPageAsksForTheForumOfTheStockThePageTellsIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = StockForumFragmentV2.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val root = activity.window.decorView
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("熱門" !in screenText(root))

        fragment.onStockChanged(StockPageBundle(Stock("2330", "台積電")))

        waitFor("the stock's forum with its sort options") { screenText(root).containsAll(listOf("熱門", "最新")) }
    }
}
