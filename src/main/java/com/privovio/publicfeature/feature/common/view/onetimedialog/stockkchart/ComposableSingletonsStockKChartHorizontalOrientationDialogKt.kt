/*
 * Holds two composable lambdas for the horizontal-orientation K-chart dialog. The first is the
 * confirm button's label: one line of white 16sp text, vertically centred in the button's row,
 * that never wraps. The second is a preview that renders the dialog at full width with an empty
 * dismiss handler. Each lambda is built through composableLambdaInstance and cast to its
 * composable function type so it can be passed directly as content.
 */
package com.privovio.publicfeature.feature.common.view.onetimedialog.stockkchart

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Both members are initialised once, when the object is first accessed, so every use shares the
 * same lambda instances.
 */
internal object `ComposableSingletons$StockKChartHorizontalOrientationDialogKt` {
    // Content of the confirm button
    internal val `lambda$1619280856`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        1619280856,
        false,
        @Composable { rowScope: RowScope ->
            Text(
                text = "我知道了",
                modifier = with(rowScope) { Modifier.align(Alignment.Companion.CenterVertically) },
                color = ColorFFFFFFFF,
                fontSize = 16.sp,
                lineHeight = 1.2.em,
                softWrap = false,
                maxLines = 1,
            )
        }
    ) as @Composable RowScope.() -> Unit

    // Preview of the dialog
    internal val `lambda$887876682`: @Composable () -> Unit =
        composableLambdaInstance(
            887876682,
            false,
            @Composable {
                StockKChartHorizontalOrientationDialog(
                    onDismiss = { },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        ) as @Composable () -> Unit
}
