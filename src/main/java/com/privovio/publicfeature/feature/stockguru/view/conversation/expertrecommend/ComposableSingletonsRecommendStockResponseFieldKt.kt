/*
 * Supplies one cached composable that renders RecommendStockResponseField with a sample message,
 * an empty second text, 0L, the finished typing status and two no-op callbacks, inside a rounded,
 * padded bubble.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.expertrecommend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

object `ComposableSingletons$RecommendStockResponseFieldKt` {
    /**
     * Created once through composableLambdaInstance with tracking off, since the body captures no
     * values.
     */
    internal val `lambda$_948373431`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-948373431, false, @Composable {
            // Modifier order matters. Clip runs before background, so the ColorFF414141 fill takes
            // the rounded shape (square top-start corner, 8dp on the other three). Padding comes
            // last, so the 12dp horizontal and 8dp vertical inset sits inside the filled area.
            RecommendStockResponseField(
                "陽明(2609)這一檔股票，聽說~最近投信有在買喔，心動了吧!",
                "",
                0L,
                TypingStatus.FINISH,
                {},
                {},
                Modifier
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 8.dp))
                    .background(ColorFF414141)
                    .padding(
                        horizontal = 12.dp,
                        vertical = 8.dp,
                    )
            )
        }) as Function2<Composer, Int, Unit>
}
