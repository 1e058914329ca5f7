/*
 * Holds two preview composables that render MaterialInfoLoadedView full screen with the same two
 * sample stock summaries and a FirstTimeRead default status. They differ only in the content type
 * they pass: one uses FirstTimeGuide.Default and the other Summaries, so the two loaded-view cases
 * can be compared. Every callback is a no-op, so dismiss, retry or type selection changes nothing
 * on screen.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.customgroup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoContentType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoSummary

/**
 * Each lambda is a property of this object, so it is created once when the object initializes and
 * the same instance is reused wherever it is referenced. Because currentContentType is a fixed
 * local and onTypeSelected ignores its argument, picking another type in these previews never
 * switches the view. To preview another state, change the status or type values inside a lambda.
 */
internal object `ComposableSingletons$CustomGroupStockGuruMaterialInfoDialogKt` {

    // Preview content: loaded view showing the first-time guide
    val `lambda$2120394634`: @Composable () -> Unit = {
        val summaries = listOf(
            MaterialInfoSummary.Stock(
                id = "1101",
                name = "台泥",
                summary = "台泥面臨多重負面指標，顯示出明顯的下行壓力，投資者需謹慎觀察後續變化。"
            ),
            MaterialInfoSummary.Stock(
                id = "1210",
                name = "大成",
                summary = "大成股票的多方特徵明顯，主力及法人積極買入，短期內有上漲潛力。"
            )
        )
        val status = MaterialInfoReadStatus.FirstTimeRead.Default
        val type = MaterialInfoContentType.FirstTimeGuide.Default
        val onDismiss = {}
        val onRetry = {}
        val onTypeSelected: (MaterialInfoContentType) -> Unit = { }
        val modifier = Modifier.fillMaxSize()
        MaterialInfoLoadedView(
            summaries = summaries,
            status = status,
            currentContentType = type,
            onDismiss = onDismiss,
            onRetry = onRetry,
            onTypeSelected = onTypeSelected,
            modifier = modifier,
        )
    }

    // Preview content: loaded view showing the summaries
    val `lambda$2069959250`: @Composable () -> Unit = {
        val summaries = listOf(
            MaterialInfoSummary.Stock(
                id = "1101",
                name = "台泥",
                summary = "台泥面臨多重負面指標，顯示出明顯的下行壓力，投資者需謹慎觀察後續變化。"
            ),
            MaterialInfoSummary.Stock(
                id = "1210",
                name = "大成",
                summary = "大成股票的多方特徵明顯，主力及法人積極買入，短期內有上漲潛力。"
            )
        )
        val status = MaterialInfoReadStatus.FirstTimeRead.Default
        val type: MaterialInfoContentType = MaterialInfoContentType.Summaries
        val onDismiss = {}
        val onRetry = {}
        val onTypeSelected: (MaterialInfoContentType) -> Unit = { }
        val modifier = Modifier.fillMaxSize()
        MaterialInfoLoadedView(
            summaries = summaries,
            status = status,
            currentContentType = type,
            onDismiss = onDismiss,
            onRetry = onRetry,
            onTypeSelected = onTypeSelected,
            modifier = modifier,
        )
    }
}
