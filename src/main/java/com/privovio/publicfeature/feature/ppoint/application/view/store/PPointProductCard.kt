/*
 * Draws one product card: an image, the product name, an exchange control and, for owned products,
 * a covering layer. The product's state picks the control. Any state other than UNABLE gets a
 * filled Button that calls onExchange. UNABLE gets a bordered Box that calls
 * onShowConditionsNotYetMet. Both controls share ButtonContent, which reads its default text color
 * from the ambient LocalTextStyle, so the style provided in the UNABLE branch tints its label.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.store

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.privovio.publicfeature.feature.ppoint.application.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.Color80FFFFFF

/**
 * P點商品卡片 UI，顯示商品圖、名稱、P點兌換按鈕
 *
 * @param product 商品資料
 * @param onGoToDetail 進入商品詳情頁的事件發送
 * @param onExchange 執行兌換的事件發送
 * @param onShowConditionsNotYetMet 進行彈窗顯示未滿足條件的事件發送
 * @param modifier Modifier
 */
@Composable
fun PPointProductCard(
    product: Product,
    onGoToDetail: () -> Unit,
    onExchange: () -> Unit,
    onShowConditionsNotYetMet: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer Box exists so the OWNED layer can be stacked over the Column and sized to it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // FillWidth scales the image to the card's width, and its height follows the image's
            // aspect ratio; tapping it opens the detail page.
            AsyncImage(
                model = product.imageLink,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onGoToDetail.invoke() },
                contentScale = ContentScale.FillWidth
            )

            // A null name renders as empty text, but the 12dp padding still reserves space.
            Text(
                text = product.name.orEmpty(),
                modifier = Modifier.padding(12.dp),
                color = Color.White,
                fontSize = 16.sp
            )

            // OWNED is not UNABLE, so owned products also get the active Button, but the layer
            // drawn at the end sits on top of it and takes its taps.
            if (product.state != Product.State.UNABLE) {
                Button(
                    onClick = onExchange,
                    modifier = Modifier
                        .padding(12.dp)
                        .fillMaxWidth()
                        .height(38.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ColorFFFF7800,
                        contentColor = Color.White
                    )
                ) {
                    ButtonContent(bonus = product.bonus)
                }
            } else {
                // Overriding only the color of the current text style lets ButtonContent's default
                // color parameter resolve to ColorFF808080 without the caller passing a color.
                CompositionLocalProvider(
                    LocalTextStyle provides LocalTextStyle.current.copy(
                        color = ColorFF808080
                    )
                ) {
                    // Uses the same 12dp padding, 38dp height and 4dp corners as the Button, so
                    // both states take the same space and shape.
                    Box(
                        modifier = Modifier
                            .padding(12.dp)
                            .fillMaxWidth()
                            .height(38.dp)
                            .border(
                                width = 1.dp,
                                color = ColorFF808080,
                                shape = RoundedCornerShape(4.dp)
                            )
                            .clickable {
                                // The disabled-looking control stays clickable; it asks the caller
                                // to explain the unmet conditions instead of exchanging.
                                onShowConditionsNotYetMet.invoke()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        ButtonContent(bonus = product.bonus)
                    }
                }
            }
        }

        // Owned products get a Color80FFFFFF layer over the whole card.
        if (product.state == Product.State.OWNED) {
            // matchParentSize takes the Column's measured size without changing how the Box is
            // measured. Because this layer is drawn last and is clickable, every tap on the card,
            // the Button included, goes to onGoToDetail.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color80FFFFFF)
                    .clickable { onGoToDetail.invoke() }
            )
        }
    }
}

/**
 * Draws a 14dp icon, a 4dp gap and a label in one vertically centered row. The color default is
 * read where the function is called, so it picks up any text style provided around it.
 */
@Composable
private fun ButtonContent(
    bonus: Int?,
    modifier: Modifier = Modifier,
    color: Color = LocalTextStyle.current.color
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.public_feature_feature_p_point_ic_p_point),
            contentDescription = "",
            modifier = Modifier.size(14.dp)
        )

        Spacer(
            modifier = Modifier.width(4.dp)
        )

        // A non-null bonus is passed as the format argument of the exchange template, so a bonus
        // of 3_000 fills that template with 3000. A null bonus shows the cannot-exchange string,
        // whatever the product state.
        Text(
            text = bonus?.let { stringResource(id = R.string.public_feature_feature_p_point_exchange_template, it) }
                ?: stringResource(id = R.string.public_feature_feature_p_point_can_not_exchange),
            color = color,
            fontSize = 16.sp
        )
    }
}

/**
 * The preview uses state UNABLE, so it shows the bordered variant with the 3000 bonus and no
 * overlay.
 */
@Preview
@Composable
fun PPointProductCardPreview() {
    // The card is wrapped in PublicFeatureTheme so theme-dependent values resolve in the preview
    // as they do in the app.
    PublicFeatureTheme {
        PPointProductCard(
            product = Product(
                exchangeId = 1L,
                imageLink = "",
                name = "ＬＩＮＥ　Ｇｉｆｔ－滴咖啡A款（１２入）組",
                bonus = 3_000,
                productLink = "",
                condition = Product.Condition(loginDaysPerMonth = 5, reacquireDays = null, supportVersion = null),
                extraInfo = Product.ExtraInfo(order = null, gainAlertInfo = null),
                lastExchangeTime = null,
                state = Product.State.UNABLE,
            ),
            onExchange = {},
            onGoToDetail = {},
            onShowConditionsNotYetMet = {}
        )
    }
}
