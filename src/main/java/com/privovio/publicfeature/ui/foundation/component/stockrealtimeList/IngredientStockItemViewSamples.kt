package com.privovio.publicfeature.ui.foundation.component.stockrealtimeList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Holds one lambda with fixed inputs. The modifier sets an 80 by 60 dp box on ColorFF252525, so
 * the item always renders at one size.
 */
internal object IngredientStockItemViewSamples {
    val ingredientStockItemView: @Composable () -> Unit = {
        IngredientStockItemView(
            "2330" ,
            "台積電" ,
            1235.5 ,
            1237.6 ,
            1234.9 ,
            1235.7 ,
            modifier = Modifier .width(80 .dp) .height(60 .dp) .background(ColorFF252525)
        )
    }
}
