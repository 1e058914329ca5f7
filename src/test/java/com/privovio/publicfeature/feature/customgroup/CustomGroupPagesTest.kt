package com.privovio.publicfeature.feature.customgroup

import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.feature.customgroup.screen.edit.EditCustomGroupContentActivity
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.CustomGroupImageRecognitionActivity
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.contract.CustomGroupImageRecognitionActivityContract
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import com.privovio.testing.layOut
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The custom group pages opened as their callers open them: the edit page by its intent, and the
 * image recognition page through the contract the edit page launches, reopened with an earlier result.
 */
@RunWith(RobolectricTestRunner::class)
class CustomGroupPagesTest {

    @Test
    fun theEditPageShowsItsTitleAndDoneButton() {
        val intent = EditCustomGroupContentActivity.createIntent(ApplicationProvider.getApplicationContext(), "g1")
        val controller = Robolectric.buildActivity(EditCustomGroupContentActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        waitFor { layOut(root); screenText(root).containsAll(listOf("編輯自選股", "完成")) }
        controller.pause().stop().destroy()
    }

    @Test
    fun theImageRecognitionPageShowsTheEarlierResult() {
        val input = CustomGroupImageRecognitionActivityContract.InputData(
            currentGroupId = "g1",
            previousRecognizedStocks = listOf(CustomGroupImageRecognitionActivityContract.StockItem("2330", "台積電")),
        )
        val intent = CustomGroupImageRecognitionActivityContract().createIntent(ApplicationProvider.getApplicationContext(), input)
        val controller = Robolectric.buildActivity(CustomGroupImageRecognitionActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        waitFor { layOut(root); screenText(root).containsAll(listOf("圖片辨識加入自選", "台積電", "手動新增個股")) }
        controller.pause().stop().destroy()
    }
}
