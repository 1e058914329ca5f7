package com.privovio.publicfeature.order.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 看情況可自行新增
 * */
data class OrderColors(
    val brokerageColor: Color
)
