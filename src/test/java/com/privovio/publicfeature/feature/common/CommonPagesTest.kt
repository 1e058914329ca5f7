/*
 * Opens the app's common pages under Robolectric, each in its own host: Compose content set on a
 * ComponentActivity, activities built from intents, and fragments added to a FragmentActivity.
 * Each test drives its page through screen text and clickable nodes from the shared test helpers.
 * It then checks what the page hands back, such as an activity result, a saved font size, an
 * analytics event or the pager's current page. waitUntil advances the main looper between polls,
 * and state is read from or set on the Koin graph and singletons like Firebase Remote Config.
 */
package com.privovio.publicfeature.feature.common

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import com.privovio.publicfeature.ui.foundation.component.carousel.CarouselView
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import androidx.fragment.app.FragmentActivity
import android.webkit.WebView
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.listener.AnalyticsListener
import com.privovio.publicfeature.feature.common.view.newuseroffer.NewUserOfferBannerFragment
import com.privovio.testing.memberAccessToken
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.publicfeature.activity.CommonDialogActivity
import com.privovio.publicfeature.activity.CommonDialogResultType
import com.privovio.publicfeature.domain.usecase.fontscale.GetAppFontSizeSnapshotUseCase
import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import com.privovio.publicfeature.feature.common.view.fontsize.AppFontSizeSettingScreen
import com.privovio.publicfeature.feature.common.view.onetimedialog.stockkchart.StockKChartHorizontalOrientationDialogFragment
import com.privovio.publicfeature.feature.common.view.permission.NotificationPermissionActivity
import com.privovio.publicfeature.feature.common.view.permission.NotificationPermissionActivityResultContract
import com.privovio.publicfeature.feature.common.view.permission.NotificationPermissionActivityResultContract.ResultData
import com.privovio.publicfeature.feature.common.view.permission.NotificationPermissionParams
import com.privovio.testing.click
import com.privovio.testing.clickText
import com.privovio.testing.clickableNodes
import com.privovio.testing.screenText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The common pages the app opens by intent or fragment: the campaign popup over remote config,
 * the notification-permission page and its result contract, the K-line rotation hint, the
 * app font size setting, the new-user offer banner and the auto-sliding carousel.
 */
@RunWith(RobolectricTestRunner::class)
class CommonPagesTest {

    /**
     * A getter, so each use fetches the Context from the current Koin graph rather than one
     * captured when the test instance was built.
     */
    private val context: Context get() = GlobalContext.get().get()

    /**
     * Up to 100 rounds. Each round advances the main looper by 50 ms of fake time, checks, then
     * sleeps 20 ms, giving about 5 seconds of fake time before it throws with the given label.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun anAutoSlidingCarouselGoesBackToItsFirstItemAfterTheLast() {
        val pagers = mutableListOf<PagerState>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Two pages, matching the two carousel items.
            val pager = rememberPagerState { 2 }
            // Keeps only the first PagerState, so single() below holds however often the content
            // recomposes.
            if (pagers.isEmpty()) pagers += pager
            PublicFeatureTheme {
                // A 1000 ms slide interval fits well inside the roughly 5 seconds of fake time
                // each waitUntil allows.
                CarouselView(
                    carouselItemList = listOf(CarouselItem("a.png", "a"), CarouselItem("b.png", "b")),
                    onClickCarousel = {},
                    onCarouselViewed = {},
                    pagerState = pager,
                    autoSlideDurationMillis = 1000,
                )
            }
        }

        // Seeing page 1 and then page 0 shows the slide wraps from the last item back to the
        // first.
        waitUntil("the second item") { pagers.single().currentPage == 1 }
        waitUntil("the first item again") { pagers.single().currentPage == 0 }
    }

    @Test
    fun theCampaignPopupShowsOnceADayAndHandsBackTheTappedButtonsLink() {
        // The popup setting is given as a remote config default, so no fetch is needed.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf(
                "promoPopupSetting" to """{"promoID":"p1","background":"http://localhost:1/promo.png",
                    "backgroundTapUrl":"https://promo.example/image","leftBtnTapUrl":"https://promo.example/left",
                    "rightBtnTapUrl":"https://promo.example/right","popupWatchPattern":1}"""
            )
        )
        // setDefaultsAsync completes later, so the test waits until the value reads back non-empty
        // before starting the popup.
        waitUntil("the setting") { FirebaseRemoteConfig.getInstance().getString("promoPopupSetting").isNotEmpty() }

        val popup = Robolectric.buildActivity(CommonDialogActivity::class.java).setup().get()
        // The image, then the left and right buttons over its bottom strip.
        waitUntil("the popup") { clickableNodes(popup.window.decorView).size == 3 }
        // Index 2 is the last of the three nodes, the right button.
        clickableNodes(popup.window.decorView)[2].click()

        assertTrue(popup.isFinishing)
        val result = shadowOf(popup)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result carries which button was tapped, and the next line checks that button's own
        // URL.
        assertEquals(CommonDialogResultType.ON_CLICK_RIGHT, result.resultIntent.getSerializableExtra(CommonDialogActivity.RESULT_TYPE))
        assertEquals("https://promo.example/right", result.resultIntent.getStringExtra(CommonDialogActivity.RESULT_URL))

        // Shown today already: the next start closes without showing anything.
        val again = Robolectric.buildActivity(CommonDialogActivity::class.java).setup().get()
        // The second start closes by itself, so the test waits for isFinishing instead of
        // asserting at once.
        waitUntil("the second start to close") { again.isFinishing }
        // No clickable nodes means none of the popup was drawn before it closed.
        assertTrue(clickableNodes(again.window.decorView).isEmpty())
    }

    @Test
    fun thePermissionPageShowsItsTextsAndReportsADismissalThroughItsContract() {
        val contract = NotificationPermissionActivityResultContract()
        // createIntent packs the params into the intent, and the page reads its title and message
        // back from it.
        val intent = contract.createIntent(
            context,
            NotificationPermissionParams(bgImageResId = android.R.drawable.ic_dialog_info, title = "開啟股價提醒", message = "漲跌時第一時間通知你")
        )
        val page = Robolectric.buildActivity(NotificationPermissionActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        waitUntil("the texts") { "開啟股價提醒" in screenText(root) }
        assertTrue(screenText(root).containsAll(listOf("漲跌時第一時間通知你", "稍後再說", "開啟通知")))

        // The later button dismisses the page rather than asking for the permission.
        clickText(root, "稍後再說")

        assertTrue(page.isFinishing)
        // parseResult maps the page's result code and intent back to Dismissed.
        assertEquals(ResultData.Dismissed, contract.parseResult(shadowOf(page).resultCode, shadowOf(page).resultIntent))

        // Started without its settings, the page closes at once and the contract reads no result.
        val bare = Robolectric.buildActivity(NotificationPermissionActivity::class.java, android.content.Intent(context, NotificationPermissionActivity::class.java)).setup().get()
        // Without params the page finishes during setup, so no wait is needed.
        assertTrue(bare.isFinishing)
        // The contract reports null, not Dismissed, for this close.
        assertNull(contract.parseResult(shadowOf(bare).resultCode, shadowOf(bare).resultIntent))
    }

    @Test
    fun theRotationHintShowsOverTheChartAndClosesOnConfirm() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = StockKChartHorizontalOrientationDialogFragment.newInstance()
        // Shown under the class's TAG so the dismissal can be checked by a tag lookup.
        dialog.show(host.supportFragmentManager, StockKChartHorizontalOrientationDialogFragment.TAG)
        // dialog.view stays null until the fragment creates its view, so the wait covers both the
        // view and the hint text.
        waitUntil("the hint") { dialog.view?.let { "旋轉手機，橫屏看線圖更清晰" in screenText(it) } == true }
        assertTrue("我知道了" in screenText(dialog.requireView()))

        clickText(dialog.requireView(), "我知道了")
        // Dismissal goes through a fragment transaction, so the test waits until the tag lookup
        // finds nothing.
        waitUntil("the dismissal") { host.supportFragmentManager.findFragmentByTag(StockKChartHorizontalOrientationDialogFragment.TAG) == null }
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theFontSizeChosenAndSavedBecomesTheAppsFontSize() {
        val saved = mutableListOf<AppFontSize>()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent {
            // previewContent is empty; only the save callback is observed.
            AppFontSizeSettingScreen(previewContent = {}, onSaved = { saved += it }, onClose = {})
        }
        val root = host.window.decorView
        waitUntil("the setting") { "字體大小" in screenText(root) }

        // Picks the large option; idling lets the selection recompose before save is tapped.
        clickText(root, "大")
        shadowOf(Looper.getMainLooper()).idle()
        clickText(root, "儲存")
        waitUntil("the save") { saved.isNotEmpty() }

        // The callback got Large exactly once.
        assertEquals(listOf(AppFontSize.Large), saved)
        // The snapshot use case also reads Large back, so the choice was stored and not only
        // reported.
        assertEquals(AppFontSize.Large, GlobalContext.get().get<GetAppFontSizeSnapshotUseCase>()())
    }

    @Test
    fun theNewUserOfferBannerOpensItsPageForTheMemberAndLogsThatItShowed() {
        // A member token from the test helpers, so the banner runs for a signed-in member.
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
        val shown = mutableListOf<UserEvent>()
        // Only logged events are collected; timed events are ignored.
        analyticsAdapter.addAnalyticsListener(object : AnalyticsListener {
            override fun onStartTimeEvent(event: UserEvent) = Unit
            override fun onEndTimeEvent(event: UserEvent) = Unit
            override fun onLogEvent(event: UserEvent) { shown += event }
        })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val banner = NewUserOfferBannerFragment.newInstance("https://offer.example/new-user", from = "home")
        // commitNow adds the fragment synchronously, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, banner).commitNow()

        // The fragment's root view must be the WebView itself, or the cast throws.
        val webView = banner.requireView() as WebView
        waitUntil("the page") { shadowOf(webView).lastLoadedUrl == "https://offer.example/new-user" }
        // Exactly one logged event, the show event.
        assertEquals(listOf("UPA_NewOfferBn_Show"), shown.map { it.name })
        // Its only parameter carries the from value passed to newInstance.
        assertEquals(listOf("home"), shown.single().parameters.map { it.value })
    }
}
