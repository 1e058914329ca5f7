/*
 * Opens each common web screen through the entry point its callers use (result contracts,
 * createIntent factories and newInstance), then drives it under Robolectric. The tests call the
 * WebView's clients directly, click the clickable nodes they find and press dialog buttons. They
 * then check what the WebView loaded, which intents were started and what a contract parses from
 * the activity's result. Loading and dialogs run on the main looper, so the tests use waitUntil or
 * idle the looper before asserting. Tests that need a member set the token in JwtSetting before
 * building the screen.
 */
package com.privovio.publicfeature.feature.common.view.web

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.feature.common.model.CMONEY_BINDING_CELLPHONE_URL
import com.privovio.publicfeature.feature.common.view.clickableNodes
import com.privovio.publicfeature.feature.common.view.click
import com.privovio.publicfeature.feature.common.view.find
import com.privovio.publicfeature.feature.common.view.shownTexts
import com.privovio.publicfeature.feature.common.view.texts
import com.privovio.publicfeature.feature.common.view.waitUntil
import com.privovio.publicfeature.feature.common.view.web.article.ArticleWebViewActivity
import com.privovio.publicfeature.feature.common.view.web.customtab.CMoneyCustomTabActivityResultContract
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewActivity
import com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewActivityResultContract
import com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewBottomSheetDialogFragment
import com.privovio.publicfeature.feature.common.view.web.webview.RedirectIntentDialogFragment
import com.privovio.testing.memberAccessToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The common web pages as their callers open them: the in-app web page and its result contract,
 * the Custom Tabs hand-off and its contract, the article page, the web bottom sheet and the
 * leave-the-app confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWebSettingsCompat::class], instrumentedPackages = ["androidx.webkit"])
class CommonWebScreensTest {

    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Takes the WebView from the activity's window; the !! makes a screen without one fail at this
     * call.
     */
    private fun Activity.webView(): WebView = window.decorView.find<WebView>()!!

    /**
     * Builds a main-frame GET request with a user gesture, so shouldOverrideUrlLoading can be
     * called as if a link were tapped; only the address varies.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun theWebPageOpenedByItsContractShowsThePageTitleAndLoadsTheAddress() {
        val contract = CMoneyWebViewActivityResultContract()
        // The empty title leaves the screen to take its title from the web page, which the test
        // checks below.
        val intent = contract.createIntent(
            context,
            CMoneyWebViewActivityResultContract.ExtraData(title = "", url = "https://news.example/a/1", launchMode = WebLaunchMode.Other)
        )
        val activity = Robolectric.buildActivity(CMoneyWebViewActivity::class.java, intent).setup().get()
        val webView = activity.webView()
        waitUntil("the page to load") { shadowOf(webView).lastLoadedUrl == "https://news.example/a/1" }

        // Without a title of its own the page shows the one the web page reports.
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "Market wrap")
        waitUntil("the page title") { "Market wrap" in activity.window.decorView.shownTexts() }

        // The first clickable node is the top bar's leave button; clicking it finishes the
        // activity.
        activity.window.decorView.clickableNodes().first().click()
        assertTrue(activity.isFinishing)
        // A page that is neither a purchase nor the binding page reports nothing back.
        assertEquals(null, contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent))
    }

    @Test
    fun theBindingPageOpensThroughTheSilentSignInAndReportsTheBindingWhenLeft() {
        // The token must be stored before the intent is built and the activity starts, since the
        // loaded address below carries it.
        GlobalContext.get().get<JwtSetting>().accessToken = memberAccessToken()
        val intent = CMoneyWebViewActivity.createBindingCellphoneIntent(context)
        val activity = Robolectric.buildActivity(CMoneyWebViewActivity::class.java, intent).setup().get()
        val webView = activity.webView()
        // Waits for any load, because the loaded address is built by the screen rather than taken
        // as given.
        waitUntil("the sign-in page to load") { shadowOf(webView).lastLoadedUrl != null }

        // The checks below show the address the screen built: the silent-renew path, with the
        // intent's arg_url in target_uri and the token's originContent in access_token.
        val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertTrue(loaded.toString(), loaded.path!!.endsWith("identity/authorize/silent_renew"))
        assertEquals(intent.getStringExtra("arg_url"), loaded.getQueryParameter("target_uri"))
        assertEquals(memberAccessToken().originContent, loaded.getQueryParameter("access_token"))
        assertTrue("綁定手機" in activity.window.decorView.shownTexts())

        // Leaving the binding page sets a result that the contract parses as BindingCellphone.
        activity.window.decorView.clickableNodes().first().click()
        assertEquals(
            CMoneyWebViewActivityResultContract.ResultData.BindingCellphone,
            CMoneyWebViewActivityResultContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        )
    }

    @Test
    fun aPageAskingToOpenAnotherAppIsOpenedOnlyAfterTheUserConfirms() {
        val intent = CMoneyWebViewActivity.createIntent(context, url = "https://news.example/a/2", launchMode = WebLaunchMode.Other)
        val activity = Robolectric.buildActivity(CMoneyWebViewActivity::class.java, intent).setup().get()
        val webView = activity.webView()
        // An intent: URI that names a scheme, a package and a component.
        val target = "intent://open/7#Intent;scheme=broker;package=com.broker.example;component=com.broker.example/.Hidden;end"

        // The intent: URI returns true, so the WebView does not load it; the https address returns
        // false, so the WebView loads it as usual.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request(target)))
        assertFalse(webView.webViewClient.shouldOverrideUrlLoading(webView, request("https://news.example/a/3")))
        waitUntil("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Until the user confirms, no activity has been started.
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the click's callbacks queued on the main looper, including the start of the other
        // app.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("broker://open/7", started.dataString)
        assertEquals("com.broker.example", started.`package`)
        // The page names no component the app opens: only browsable activities may take it.
        assertEquals(null, started.component)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    @Test
    fun aStoreLinkOpensTheInstalledAppAtItsDeepLinkElseTheStorePage() {
        val installed = "com.other.app"
        // Registering a launcher activity for the package makes the package manager report the app
        // as installed.
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(installed),
            android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = installed; name = "$installed.Main" }
            }
        )
        val intent = CMoneyWebViewActivity.createIntent(context, url = "https://news.example/a/4", launchMode = WebLaunchMode.Other)
        val activity = Robolectric.buildActivity(CMoneyWebViewActivity::class.java, intent).setup().get()
        val webView = activity.webView()
        // The started intents are read from the application's shadow.
        val app = shadowOf(RuntimeEnvironment.getApplication())

        // The deep link rides in the install referrer, encoded once more than the referrer itself.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView,
            request("market://details?id=$installed&referrer=af_tranid%3D9%26deep_link_value%3Dbroker%253A%252F%252Fstock%252F2330")))
        val deepLink = app.nextStartedActivity
        assertEquals("broker://stock/2330", deepLink.dataString)
        assertEquals(installed, deepLink.`package`)

        // Not installed, and no store app here: the store's web page.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request("market://details?id=com.missing.app")))
        // The fallback keeps the id and opens the store's https details page.
        assertEquals("https://play.google.com/store/apps/details?id=com.missing.app", app.nextStartedActivity.dataString)
    }

    @Test
    fun theCustomTabHandOffOpensTheAddressInABrowserAndReportsTheBindingPage() {
        val contract = CMoneyCustomTabActivityResultContract()
        // Given the binding page's address, the hand-off reports the binding once it is done.
        val intent = contract.createIntent(
            context,
            CMoneyCustomTabActivityResultContract.ExtraData(
                url = CMONEY_BINDING_CELLPHONE_URL,
                launchMode = WebLaunchMode.Other,
                customTabsIntent = CustomTabsIntent.Builder().build()
            )
        )
        val controller = Robolectric.buildActivity(
            com.privovio.publicfeature.feature.common.view.web.customtab.CMoneyCustomTabActivity::class.java, intent
        ).setup()
        val activity = controller.get()
        // The hand-off activity finishes on its own after starting the browser.
        waitUntil("the hand-off") { activity.isFinishing }

        // No browser here serves Custom Tabs, so the address goes to whatever views it.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(CMONEY_BINDING_CELLPHONE_URL, opened.dataString)
        assertEquals(
            CMoneyCustomTabActivityResultContract.ResultData.BindingCellphone,
            contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        )
    }

    @Test
    fun theArticlePageShowsItsTitleSharesTheArticleAndZoomsItsText() {
        val intent = ArticleWebViewActivity.createIntent(
            context = context,
            url = "https://news.example/article/9",
            title = "Chip stocks rally",
            launchMode = WebLaunchMode.Other
        )
        // The title comes from the intent rather than from the web page.
        val activity = Robolectric.buildActivity(ArticleWebViewActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val webView = activity.webView()
        waitUntil("the article") { shadowOf(webView).lastLoadedUrl == "https://news.example/article/9" }
        assertTrue("Chip stocks rally" in root.shownTexts())

        // The top bar's buttons: back, text size, share.
        val (_, fontButton, shareButton) = root.clickableNodes()
        shareButton.click()
        val chooser = shadowOf(activity).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the title, a newline, then the address.
        assertEquals("Chip stocks rally\nhttps://news.example/article/9", shared.getStringExtra(Intent.EXTRA_TEXT))

        // Keeps the zoom from before so the test can check the direction of the change.
        val zoomBefore = webView.settings.textZoom
        fontButton.click()
        // More than the three top-bar nodes means the menu's options are now in the window.
        waitUntil("the text size menu") { root.clickableNodes().size > 3 }
        // Picks the option whose text contains "大".
        root.clickableNodes().first { "大" in it.texts() }.click()
        waitUntil("the larger text") { webView.settings.textZoom != zoomBefore }
        assertTrue(webView.settings.textZoom > zoomBefore)
    }

    @Test
    fun theWebBottomSheetShowsItsTitleLoadsThePageAndCloses() {
        // The sheet is hosted in a plain activity.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = CMoneyWebViewBottomSheetDialogFragment.newInstance(
            title = "Fee schedule",
            url = "https://news.example/fees",
            launchMode = WebLaunchMode.Other
        )
        sheet.show(host.supportFragmentManager, "sheet")
        // Lets show's fragment transaction and the dialog's creation run.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The sheet's views live in its dialog's window, not in the host's.
        val sheetView = sheet.requireDialog().window!!.decorView
        val webView = sheetView.find<WebView>()!!
        waitUntil("the page") { shadowOf(webView).lastLoadedUrl == "https://news.example/fees" }
        assertTrue("Fee schedule" in sheetView.shownTexts())

        sheetView.findViewById<android.view.View>(com.privovio.publicfeature.feature.common.R.id.close_imageView).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Once it is closed, the sheet is no longer added to the host.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun theLeaveTheAppConfirmationHandsBackTheAddressOnlyWhenConfirmed() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<String>()
        // Listens under the "redirect" key the dialogs are created with, tied to the host's
        // lifecycle.
        host.supportFragmentManager.setFragmentResultListener("redirect", host) { _, bundle ->
            results += RedirectIntentDialogFragment.getResultBundle(bundle).redirectIntentUri
        }
        val target = "intent://open/7#Intent;scheme=broker;end"

        // The first dialog is declined, so no result is delivered.
        RedirectIntentDialogFragment.newInstance("redirect", target).show(host.supportFragmentManager, "first")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val declined = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(shadowOf(declined).title.toString(), declined.isShowing)
        declined.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), results)

        // A second instance with its own tag is confirmed.
        RedirectIntentDialogFragment.newInstance("redirect", target).show(host.supportFragmentManager, "second")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val confirmed = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(confirmed)
        confirmed.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Only the confirmed dialog delivers, and it hands back the address unchanged.
        assertEquals(listOf(target), results)
    }
}
