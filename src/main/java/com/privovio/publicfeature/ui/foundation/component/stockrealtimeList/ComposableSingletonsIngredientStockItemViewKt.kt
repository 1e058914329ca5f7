/*
 * Keeps one fixed composable lambda that renders IngredientStockItemView with sample data, so the
 * same instance is reused instead of being rebuilt.
 */
package com.privovio.publicfeature.ui.foundation.component.stockrealtimeList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

object IngredientStockItemViewSingletons {

    /**
     * The code, name and four numbers are passed by position, so what each one means depends on
     * IngredientStockItemView's parameter order. They are drawn in an 80x60 dp box on the
     * ColorFF252525 background.
     */
    internal val `lambda$-1076331812`: @Composable () -> Unit = {
        IngredientStockItemView(
            "2330",
            "台積電",
            1235.5,
            1237.6,
            1234.9,
            1235.7,
            modifier = Modifier
                .width(80.dp)
                .height(60.dp)
                .background(color = ColorFF252525)
        )
    }
}
