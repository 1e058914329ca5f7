package com.privovio.publicfeature.feature.ppoint.application.view.store

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Sample product card content used for previewing.
val productCardLambda: @Composable () -> Unit = {
    val mockProduct = Product(
        id = 1L,
        bonus = 249,
        title = "【籌碼Ｋ線】專業版７天權限",
        imageLink = null,
        productLink = null,
        condition = Product.Condition(
            loginDaysPerMonth = null,
            reacquireDays = null,
            supportVersion = null
        ),
        extraInfo = Product.ExtraInfo(
            order = null,
            gainAlertInfo = null
        ),
        lastExchangeTime = System.currentTimeMillis(),
        state = Product.State.ENABLE
    )
    PPointProductCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(318.dp)
            .clip(
                RoundedCornerShape(
                    bottomEnd = 4.dp,
                    bottomStart = 4.dp
                )
            )
            .background(Color.White),
        product = mockProduct,
        onExchangeClick = {},
        onOwnLinkClick = {},
        onProductImageFailure = {}
    )
}
