/*
 * Supplies two fixed sample calls to IndexCommonVolumeView, one for the Index type and one for
 * InternationalIndex, each a composable lambda held in a field of one object. Each time a lambda
 * runs, it builds a Calendar from getTaiwanTime and overwrites a few of its fields. It then passes
 * that Calendar with literal value and tradeValue figures, the type, and a shared 70.dp height and
 * ColorFF252525 background modifier.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardDataType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * The two samples differ only in type and in value. Each lambda builds its own Calendar, so
 * neither sample can change the other's time. Only YEAR, MONTH and DAY_OF_MONTH are set, so the
 * other fields, such as the hour, keep whatever getTaiwanTime returned.
 */
internal object `ComposableSingletons$IndexCommonVolumeViewKt` {
    /**
     * Sample content of [IndexCommonVolumeView] with index data
     */
    internal val `lambda$582786034`: @Composable () -> Unit = {
        val calendar = getTaiwanTime().apply {
            set(Calendar.YEAR, 2025)
            set(Calendar.MONTH, Calendar.FEBRUARY)
            set(Calendar.DAY_OF_MONTH, 15)
        }
        IndexCommonVolumeView(
            time = calendar,
            value = 22803000000.0,
            tradeValue = 241120000000.0,
            type = IndexQuotationBoardDataType.Index, modifier = Modifier
                .height(70.dp)
                .background(color = ColorFF252525)
        )
    }

    /**
     * Sample content of [IndexCommonVolumeView] with international index data
     */
    internal val `lambda$-1378109182`: @Composable () -> Unit = {
        val calendar = getTaiwanTime().apply {
            set(Calendar.YEAR, 2025)
            set(Calendar.MONTH, Calendar.FEBRUARY)
            set(Calendar.DAY_OF_MONTH, 15)
        }
        IndexCommonVolumeView(
            time = calendar,
            value = 22805000000.0,
            tradeValue = 241120000000.0,
            type = IndexQuotationBoardDataType.InternationalIndex, modifier = Modifier
                .height(70.dp)
                .background(color = ColorFF252525)
        )
    }
}
