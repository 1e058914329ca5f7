/*
 * Holds two prebuilt composable lambdas that each draw an EtfAttributeRow for market
 * capitalization with the yearly dividend type, 50 dp tall and filling the available width; the
 * two differ only in the selected flag.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf.EtfAttribute
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf.EtfDividendType

/**
 * Composable singletons
 */
object `ComposableSingletons$EtfAttributeRowKt` {
    /**
     * Selected variant; as a property of an object it is built once, and every access returns the
     * same lambda instance.
     */
    internal val `lambda$-474717751`: @Composable () -> Unit = {
        EtfAttributeRow(
            attr = EtfAttribute.MarketCapitalization,
            isSelected = true,
            type = EtfDividendType.Yearly,
            modifier = Modifier.height(50.dp).fillMaxWidth()
        )
    }
    /**
     * Unselected counterpart, with all other arguments identical.
     */
    internal val `lambda$1947080543`: @Composable () -> Unit = {
        EtfAttributeRow(
            attr = EtfAttribute.MarketCapitalization,
            isSelected = false,
            type = EtfDividendType.Yearly,
            modifier = Modifier.height(50.dp).fillMaxWidth()
        )
    }
}
