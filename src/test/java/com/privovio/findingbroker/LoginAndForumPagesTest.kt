/*
 * Runs the app's login page, the sign-in screen, logout, the login-success handler and the forum
 * pages under Robolectric with the real Koin graph. All of them use one MockWebServer that serve()
 * sets up before each test. The dispatcher records every request in a thread-safe list and answers
 * only three paths: the token endpoint, the profile query and the paid-authorization check.
 * Everything else gets 404, which is how the article page reaches its load-failure text. waitFor
 * advances the main looper and sleeps until a condition holds, and its failure message lists the
 * paths asked, so a stuck test shows which calls were made.
 */
package com.privovio.findingbroker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.findingbroker.di.BrokerKForumArticleActivityContractV2
import com.privovio.findingbroker.di.BrokerKMemberWallPageContract
import com.privovio.findingbroker.ext.showNoAuthAlert
import com.privovio.findingbroker.usecase.logout.LogoutUseCase
import com.privovio.findingbroker.view.channel.MemberWallActivity
import com.privovio.findingbroker.view.forum.v2.ForumArticleDetailV2Activity
import com.privovio.findingbroker.view.stock.StockPageBundle
import com.privovio.findingbroker.view.stock.subpage.forum.StockForumFragmentV2
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.stuff.sharedpreferences.AppPreferences
import com.privovio.findingbroker.view.login.BrokerKDealLoginSuccess
import com.privovio.findingbroker.view.login.LoginActivity
import com.privovio.findingbroker.view.main.MainActivity
import com.privovio.findingbroker.view.main.MainPage
import com.privovio.loginlibrary.view.login.AccountLoginActivity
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's login page and sign-in (through the login library's sign-in screen, a stand-in), the app's logout (local,
 * the login library's, then the identity provider's revoke) and the app's forum pages that its contracts open (the V2
 * article page, the member wall) and the stock page's forum sub-page, as the start binds them, against a local server.
 */
@RunWith(RobolectricTestRunner::class)
class LoginAndForumPagesTest {

    private val server = MockWebServer()
    /**
     * Requests are added on the server's dispatcher thread and read on the test thread, which a
     * copy-on-write list allows without locking.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val koin get() = GlobalContext.get()
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Claims encoded as base64url with no line breaks, so they can sit between the dots of the
     * JWT-shaped id_token the token endpoint returns.
     */
    private val memberClaims = Base64.encodeToString("""{"sub":"42","user_guid":"guid-42"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)

    @Before
    fun serve() {
        // Installed before each test, because the JVM has no Android keystore provider and the
        // app's token storage needs one.
        FakeAndroidKeyStore.install()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                // The match is on the whole path; the authorization path holds the manager's app
                // id, read each time a request arrives, and its answer of no authorization makes
                // the signed-in member a free one.
                return when (request.path) {
                    "/IdentityProviderService/Token" -> MockResponse().setBody(
                        """{"access_token":"${memberAccessToken().originContent}","id_token":"e30.$memberClaims.signature","refresh_token":"refresh-42"}"""
                    )
                    "/ProfileService/GraphQL/Me" -> MockResponse().setBody("""{"id":"42","nickname":"阿明","account":{"email":"ming@example.com"}}""")
                    "/AuthorizationService/Authorization/MOBILE_PAID/${koin.get<GlobalBackend2Manager>().appId}" ->
                        MockResponse().setBody("""{"hasAuthorization":false}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        val domain = server.url("/").toString()
        // The forum and authorization settings point at the same server, with the forum under the
        // forum/ path.
        pointBackendAt(domain, object : ForumOceanSettingAdapter {
            override val domain: String = domain
            override val pathName: String = "forum/"
        }, object : AuthorizationSettingAdapter {
            override val domain: String = domain
        })
        // The identity provider's domain is a separate setting on the manager and is pointed at
        // the same server here.
        koin.get<GlobalBackend2Manager>().identityProviderSettingAdapter.domain = domain
    }

    @After
    fun stop() = server.shutdown()

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Waits up to 30 seconds, advancing the main looper 50 ms per round.
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // The condition is checked once more, so one met during the last round still passes.
        assertTrue("timed out waiting for $what; asked: ${requests.map { it.path }}", condition())
    }

    @Test
    fun aNewUserSignsInFromTheLoginPageTheNextStartOpensTheTabsAndAnExpiredTokenLeadsBackToTheLoginPage() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The launcher intent must resolve to LoginActivity, so the login page is where the app
        // starts.
        assertEquals(LoginActivity::class.java.name, launch.component?.className)
        val loginPage = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        loginPage.requireViewById<View>(R.id.login_button).performClick()
        // The login button starts the sign-in screen for a result; its intent is taken from the
        // shadow and built as a real activity.
        val signIn = shadowOf(loginPage).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(AccountLoginActivity::class.java, signIn.intent).setup().get()
        val root = screen.window.decorView
        // The first two focusable EditTexts in focus order are taken as account and password;
        // destructuring fails if there are fewer than two.
        val (account, password) = root.getFocusables(View.FOCUS_DOWN).filterIsInstance<EditText>()
        // findViewsWithText matches any view whose text contains the login label; single fails
        // unless exactly one of them is a Button.
        val logIn = ArrayList<View>().also { root.findViewsWithText(it, "登入", View.FIND_VIEWS_WITH_TEXT) }.filterIsInstance<Button>().single()

        account.setText("ming@example.com")
        logIn.performClick()
        // With the password empty, the screen shows its prompt and stays open.
        assertTrue("請輸入帳號與密碼" in screenText(root))
        assertFalse(screen.isFinishing)
        password.setText("secret")
        logIn.performClick()
        // The screen finishes only after the token request, and that request must use the password
        // grant.
        waitFor("the sign-in") { screen.isFinishing }
        assertTrue("grant_type=password" in requests.first { it.path == "/IdentityProviderService/Token" }.body.readUtf8())
        // The sign-in screen's result code is handed back to the login page by hand, which then
        // starts the main tabs.
        shadowOf(loginPage).receiveResult(signIn.intent, shadowOf(screen).resultCode, null)
        val tabs = Robolectric.buildActivity(MainActivity::class.java, shadowOf(loginPage).nextStartedActivity).setup()
        // On the OTHER page the member's nickname and e-mail from the profile reply must appear.
        tabs.get().requireViewById<ViewPager2>(R.id.viewPager2).currentItem = MainPage.OTHER.index
        waitFor("the member on the 更多 tab") { screenText(tabs.get().window.decorView).containsAll(listOf("阿明", "ming@example.com")) }

        // The next start goes straight on to the tabs.
        val secondStart = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        // With a member now stored, the login page forwards straight to the tabs and finishes
        // itself.
        assertEquals(MainActivity::class.java.name, shadowOf(secondStart).nextStartedActivity.component?.className)
        assertTrue(secondStart.isFinishing)

        // The no-authorization alert's positive button sends the user back to the login page,
        // which shows its login button again.
        tabs.get().showNoAuthAlert()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val back = shadowOf(tabs.get()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, back.component?.className)
        val loginAgain = Robolectric.buildActivity(LoginActivity::class.java, back).setup().get()
        assertTrue(loginAgain.requireViewById<View>(R.id.login_button).isShown)
        // Ends the tabs' lifecycle and runs what that queues on the main looper before the test
        // returns.
        tabs.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun logoutForgetsTheMemberItsLoginTypesAndTokens() {
        val cache = koin.get<MemberProfileCache>()
        // The profile cache is seeded through its migration call and read back to confirm the
        // starting state.
        runBlocking { cache.migrateMemberProfile(MemberProfileAndAccountInfo(memberId = "42", nickName = "阿明")) }
        assertEquals("阿明", cache.getData()?.nickName)
        val loginPreferences = LoginLibrarySharedPreferenceManager.getInstance(context)
        // Both login types are moved off DEFAULT so their reset can be seen.
        loginPreferences.nowLoginType = LoginType.EMAIL
        loginPreferences.latestLoginType = LoginType.EMAIL
        val manager = koin.get<GlobalBackend2Manager>()
        manager.accessToken = memberAccessToken()
        manager.refreshToken = "refresh-42"

        // The cache and the login types are expected to be cleared once logout returns; the tokens
        // are waited for, since their wipe may finish later.
        koin.get<LogoutUseCase>().logout()

        assertNull(cache.getData())
        assertEquals(LoginType.DEFAULT, loginPreferences.nowLoginType)
        assertEquals(LoginType.DEFAULT, loginPreferences.latestLoginType)
        waitFor("the tokens to be wiped") { manager.refreshToken.isEmpty() && manager.accessToken.isEmpty() }
    }

    @Test
    fun theLoginSuccessHandlerKeepsTheMemberClosesTheLoginScreenAndAPaidLoginTakesTheVipServer() {
        // The VIP server URL is set as a Remote Config default; the finally block restores the
        // defaults.
        runBlocking { FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("vipServerUrl" to "https://vip.example/")).await() }
        try {
            val manager = koin.get<GlobalBackend2Manager>()
            manager.accessToken = memberAccessToken()
            // The claims carry guid-7, unlike the guid in serve(), so the stored guid shows it was
            // taken from this identity token.
            val claims = Base64.encodeToString("""{"sub":"42","user_guid":"guid-7"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
            manager.identityToken = IdentityToken("e30.$claims.signature")
            val profile = MemberProfileAndAccountInfo(memberId = "42", nickName = "阿明", channelId = 9L, hasBindingCellphone = true)
            val preferences = koin.get<AppPreferences>()
            // Builds a bare activity as the login screen and passes it a result with the profile,
            // the EMAIL login type and one MOBILE_PAID authorization keyed by the manager's app
            // id.
            fun logIn(isExpired: Boolean): Activity {
                val loginScreen = Robolectric.buildActivity(Activity::class.java).setup().get()
                val authMap = mapOf((AuthorizationType.MOBILE_PAID to manager.appId) to Authorization(isExpired))
                BrokerKDealLoginSuccess().dealLoginSuccess(loginScreen, LoginResultInfo(profile, LoginType.EMAIL, authMap))
                return loginScreen
            }

            // An expired paid authorization is a free login: the template stays as it was.
            val free = logIn(isExpired = true)
            // In order: the guid from the identity token, the member pk parsed from the profile's
            // string id 42, the nickname, the channel id, the cellphone binding, and not a guest.
            assertEquals(listOf("guid-7", 42, "阿明", 9L, true, false),
                with(preferences) { listOf(memberGuid, memberPk, memberName, memberChannelId, hasBindCellphone, isLoginAsGuest) })
            assertTrue(free.isFinishing)
            // The handler closes the login screen with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(free).resultCode)
            // An empty template means no VIP server was taken for the expired authorization.
            assertEquals("", preferences.chipKServerTemplate)

            logIn(isExpired = false)
            // A valid paid authorization copies the Remote Config vipServerUrl into the template.
            assertEquals("https://vip.example/", preferences.chipKServerTemplate)
        } finally {
            // The other tests read the start's defaults.
            runBlocking {
                // Remote Config is shared by every test in the process, so the defaults are
                // reloaded from the data-center XML.
                FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.privovio.publicfeature.datacenter.R.xml.public_feature_data_center_remote_config_setting).await()
            }
        }
    }

    @Test
    fun theArticleContractOpensTheAppsArticlePageWhichAsksForTheArticle() {
        // The app's contract must turn the public article extra into its own V2 article activity.
        val intent = BrokerKForumArticleActivityContractV2().createIntent(
            context,
            PublicFeatureForumArticleActivityContractV2.ExtraData(articleId = 4242L, isBoardArticle = false, from = "")
        )
        assertEquals(ForumArticleDetailV2Activity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(ForumArticleDetailV2Activity::class.java, intent).setup().get()

        // The article id appears in the request path; the server answers 404, which the page shows
        // as its load-failure text.
        waitFor("the article request") { requests.any { "4242" in it.path.orEmpty() } }
        waitFor("the load failure") { "載入失敗" in screenText(activity.window.decorView) }
    }

    @Test
    fun theMemberWallContractOpensAnotherMembersWallAndBackReportsTheFollowingDelta() {
        val contract = BrokerKMemberWallPageContract()
        // Opening the wall for member 7 makes the page query the members profile endpoint.
        val intent = contract.createIntent(context, MemberWallPageContract.ExtraData(memberId = 7L))
        val activity = Robolectric.buildActivity(MemberWallActivity::class.java, intent).setup().get()
        waitFor("the other member's wall to ask for the member's profile") {
            requests.any { it.path == "/ProfileService/GraphQL/Members" }
        }

        // Going back with no follow changes still ends with RESULT_OK.
        activity.onBackPressedDispatcher.onBackPressed()

        waitFor("the wall to close") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // parseResult is checked on a hand-built intent: the delta counts only with RESULT_OK and
        // is 0 otherwise.
        val delta = Intent().putExtra(MemberWallActivity.EXTRA_RESULT_FOLLOWING_COUNT_DELTA, 3)
        assertEquals(MemberWallPageContract.ResultData(3), contract.parseResult(Activity.RESULT_OK, delta))
        assertEquals(MemberWallPageContract.ResultData(0), contract.parseResult(Activity.RESULT_CANCELED, delta))
    }

    @Test
    fun theStockForumSubPageAsksForTheForumOfTheStockThePageTellsIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The fragment is created without a stock, so no forum content shows until onStockChanged.
        val fragment = StockForumFragmentV2.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val root = activity.window.decorView
        shadowOf(Looper.getMainLooper()).idle()
        // The sort label must be absent before a stock is given.
        assertTrue("熱門" !in screenText(root))

        // Giving the fragment a stock is what starts its forum request and shows both sort
        // options.
        fragment.onStockChanged(StockPageBundle(Stock("2330", "台積電")))

        waitFor("the stock's forum with its sort options") { screenText(root).containsAll(listOf("熱門", "最新")) }
    }
}
