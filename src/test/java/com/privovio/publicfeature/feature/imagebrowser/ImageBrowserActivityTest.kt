package com.privovio.publicfeature.feature.imagebrowser

import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.feature.imagebrowser.view.browser.ImageBrowserActivity
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The image browser as the forum article, the member wall and the stock forum open it: it starts on
 * the tapped image, counts the pages, and offers save and share.
 */
@RunWith(RobolectricTestRunner::class)
class ImageBrowserActivityTest {

    private val images = listOf("https://img.test/a.png", "https://img.test/b.png", "https://img.test/c.png")

    @Test
    fun theBrowserStartsOnTheTappedImageWithSaveAndShare() {
        val controller = Robolectric.buildActivity(
            ImageBrowserActivity::class.java,
            ImageBrowserActivity.createIntent(ApplicationProvider.getApplicationContext(), images, 1, showOptions = true)
        ).setup()
        val root = controller.get().window.decorView
        waitFor { screenText(root).containsAll(listOf("2/3", "儲存", "分享")) }
        controller.destroy()
    }
}
