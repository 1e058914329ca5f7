/*
 * Opens each stock guru dialog activity from the intent that its result contract, or its
 * companion, builds. Each test then taps the dialog's button and checks that the activity
 * finishes. Where there is a contract, it also checks that parseResult turns the activity's result
 * code into the flag the host reads. The context comes from the global Koin container, so the
 * tests need Koin to have been started. The guide test advances real time as well as the looper's
 * clock.
 */
package com.privovio.publicfeature.feature.stockguru

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType
import com.privovio.publicfeature.feature.stockguru.view.dialog.picture.StockGuruRealTimePictureActivity
import com.privovio.publicfeature.feature.stockguru.view.dialog.setting.StockGuruSettingDialogActivity
import com.privovio.publicfeature.feature.stockguru.view.dialog.setting.StockGuruSettingDialogActivityResultContract
import com.privovio.publicfeature.feature.stockguru.view.dialog.userguide.StockGuruNewUserGuideDialogActivity
import com.privovio.publicfeature.feature.stockguru.view.dialog.userguide.StockGuruNewUserGuideDialogActivityResultContract
import com.privovio.testing.clickText
import com.privovio.testing.clickableNodes
import com.privovio.testing.click
import com.privovio.testing.screenText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The stock guru dialog activities, opened through their result contracts as their hosts open them:
 * the entry-setting dialog, the new-user guide and the real-time picture.
 */
@RunWith(RobolectricTestRunner::class)
class StockGuruDialogJobsTest {

    /**
     * Resolved from Koin on each access.
     */
    private val context: Context get() = GlobalContext.get().get()

    /**
     * Moves only Robolectric's main-looper clock forward, by the given number of milliseconds.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun theSettingDialogNamesThePageAndReportsWhetherTheEntryIsTurnedOff() {
        val contract = StockGuruSettingDialogActivityResultContract()
        // One intent, built for the index guru, serves both the confirm case and the cancel case
        // below.
        val intent = contract.createIntent(context, StockGuruSettingDialogActivityResultContract.ExtraData(StockGuruType.IndexGuru))

        val confirmed = Robolectric.buildActivity(StockGuruSettingDialogActivity::class.java, intent).setup().get()
        idle(100)
        val root = confirmed.window.decorView
        // The prompt names the page: some on-screen text contains the page's name.
        assertTrue(screenText(root).joinToString(), screenText(root).any { "大盤頁" in it })
        // Tapping this button is the path that turns the entry off.
        clickText(root, "關閉")
        idle(100)
        assertTrue(confirmed.isFinishing)
        // parseResult is given only the result code and a null intent, so the flag is derived from
        // the code alone.
        assertTrue(contract.parseResult(shadowOf(confirmed).resultCode, null).closeStockGuruEntry)

        // A second activity built from the same intent covers the cancel path.
        val cancelled = Robolectric.buildActivity(StockGuruSettingDialogActivity::class.java, intent).setup().get()
        idle(100)
        clickText(cancelled.window.decorView, "取消")
        idle(100)
        assertTrue(cancelled.isFinishing)
        // Cancelling also finishes the dialog, but the result reads as not turning the entry off.
        assertFalse(contract.parseResult(shadowOf(cancelled).resultCode, null).closeStockGuruEntry)
    }

    @Test
    fun theNewUserGuideTypesItsTextAndATapAfterwardsCompletesIt() {
        val contract = StockGuruNewUserGuideDialogActivityResultContract()
        val intent = contract.createIntent(context, StockGuruNewUserGuideDialogActivityResultContract.ExtraData(StockGuruType.RecommendStockGuru))
        val guide = Robolectric.buildActivity(StockGuruNewUserGuideDialogActivity::class.java, intent).setup().get()
        val root = guide.window.decorView

        // The expected text is read from the app's resources, so the check matches whatever that
        // string holds.
        val text = context.getString(R.string.public_feature_feature_stock_guru_recommend_guide_content)
        // The figure's and the typing's delays run on the real clock, so both clocks are moved on.
        val until = System.currentTimeMillis() + 30_000
        // Polls in 100 ms steps of both real time and looper time for up to 30 s. If the text
        // never appears, the assertion below fails and prints what was on screen.
        while (screenText(root).none { it == text } && System.currentTimeMillis() < until) {
            Thread.sleep(100)
            idle(100)
        }
        assertTrue(screenText(root).joinToString(), screenText(root).any { it == text })
        // Any tap completes the guide once its text has been typed, so the first clickable node is
        // enough.
        clickableNodes(root).first().click()
        idle(100)
        assertTrue(guide.isFinishing)
        // The guide reports RESULT_OK, and parseResult maps that code to a completed guide.
        assertEquals(Activity.RESULT_OK, shadowOf(guide).resultCode)
        assertTrue(contract.parseResult(shadowOf(guide).resultCode, null).hasNewGuideComplete)
    }

    @Test
    fun theRealTimePictureClosesFromItsButton() {
        // The host activity is needed only as the context for building the picture's intent.
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val intent = StockGuruRealTimePictureActivity.createIntent(page, "")
        val picture = Robolectric.buildActivity(StockGuruRealTimePictureActivity::class.java, intent).setup().get()
        idle(100)
        clickText(picture.window.decorView, "關閉圖片")
        idle(100)
        // The close button alone finishes the picture activity; no result is checked.
        assertTrue(picture.isFinishing)
    }
}
