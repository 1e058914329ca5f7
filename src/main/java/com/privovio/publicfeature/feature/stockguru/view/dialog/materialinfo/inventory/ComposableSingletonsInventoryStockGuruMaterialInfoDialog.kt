/*
 * Holds two ready-made composable lambdas that each render MaterialInfoLoadedView with the same
 * two sample stock summaries, the FirstTimeRead.Default read status, three no-op callbacks and a
 * full-size modifier. The two lambdas differ only in the content type passed in: one starts on
 * FirstTimeGuide.Default and the other starts on Summaries. Keeping them as fields of an object
 * means each lambda is built once and shared by every caller, rather than created again on each
 * use.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.inventory

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoContentType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoSummary

/**
 * The object is internal, so these lambdas are visible only inside this module. Because the
 * callbacks do nothing, any close or show-more action in these views has no effect.
 */
internal object ComposableSingletonsInventoryStockGuruMaterialInfoDialogKt {
    // Sample loaded view opened on the first-time guide
    val firstTimeGuideContent: @Composable () -> Unit = {
        MaterialInfoLoadedView(
            listOf(
                MaterialInfoSummary.Stock(
                    "2330",
                    "\u53f0\u7a4d\u96fb",
                    "\u9762\u81e8\u591a\u91cd\u8ca0\u9762\u6307\u6a19\uff0c\u986f\u793a\u51fa\u660e\u986f\u7684\u4e0b\u884c\u58d3\u529b\uff0c\u6295\u8cc7\u8005\u9700\u8b39\u614e\u89c0\u5bdf\u5f8c\u7e8c\u8b8a\u5316\u3002"
                ),
                MaterialInfoSummary.Stock(
                    "1210",
                    "\u5927\u6210",
                    "\u9762\u81e8\u591a\u91cd\u8ca0\u9762\u6307\u6a19\uff0c\u986f\u793a\u51fa\u660e\u986f\u7684\u4e0b\u884c\u58d3\u529b\uff0c\u6295\u8cc7\u8005\u9700\u8b39\u614e\u89c0\u5bdf\u5f8c\u7e8c\u8b8a\u5316\u3002"
                )
            ),
            MaterialInfoReadStatus.FirstTimeRead.Default,
            MaterialInfoContentType.FirstTimeGuide.Default,
            {},
            {},
            {},
            Modifier.fillMaxSize()
        )
    }

    // Sample loaded view opened on the summaries
    val summariesContent: @Composable () -> Unit = {
        MaterialInfoLoadedView(
            listOf(
                MaterialInfoSummary.Stock(
                    "2330",
                    "\u53f0\u7a4d\u96fb",
                    "\u9762\u81e8\u591a\u91cd\u8ca0\u9762\u6307\u6a19\uff0c\u986f\u793a\u51fa\u660e\u986f\u7684\u4e0b\u884c\u58d3\u529b\uff0c\u6295\u8cc7\u8005\u9700\u8b39\u614e\u89c0\u5bdf\u5f8c\u7e8c\u8b8a\u5316\u3002"
                ),
                MaterialInfoSummary.Stock(
                    "1210",
                    "\u5927\u6210",
                    "\u9762\u81e8\u591a\u91cd\u8ca0\u9762\u6307\u6a19\uff0c\u986f\u793a\u51fa\u660e\u986f\u7684\u4e0b\u884c\u58d3\u529b\uff0c\u6295\u8cc7\u8005\u9700\u8b39\u614e\u89c0\u5bdf\u5f8c\u7e8c\u8b8a\u5316\u3002"
                )
            ),
            MaterialInfoReadStatus.FirstTimeRead.Default,
            MaterialInfoContentType.Summaries,
            {},
            {},
            {},
            Modifier.fillMaxSize()
        )
    }
}
