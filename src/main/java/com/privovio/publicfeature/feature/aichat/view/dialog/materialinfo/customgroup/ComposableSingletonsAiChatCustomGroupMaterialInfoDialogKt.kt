/*
 * Holds a stored composable that renders MaterialInfoLoadedView filling the available size, with
 * two fixed sample stock entries and callbacks that do nothing. The property is a var, so the
 * lambda can be replaced.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.customgroup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoSummary

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsAiChatCustomGroupMaterialInfoDialogKt {
    @Suppress("ktlint:standard:backing-property-naming")
    internal var `lambda$1163088690`: @Composable () -> Unit = @Composable {
        val sampleMaterials = listOf(
            MaterialInfoSummary.Stock(
                "1101",
                "台泥",
                "台泥面臨多重負面指標，顯示出明顯的下行壓力，投資者需謹慎觀察後續變化。"
            ),
            MaterialInfoSummary.Stock(
                "1210",
                "大成",
                "大成股票的多方特徵明顯，主力及法人積極買入，短期內有上漲潛力。"
            )
        )
        // Both callbacks are empty and remembered, so clicks have no effect and the lambdas keep
        // their identity across recompositions.
        val onInfoClick = remember { {} }
        val onAskAiChatClick = remember { {} }

        MaterialInfoLoadedView(
            materials = sampleMaterials,
            onInfoClick = onInfoClick,
            onAskAiChatClick = onAskAiChatClick,
            modifier = Modifier.fillMaxSize()
        )
    }
}
