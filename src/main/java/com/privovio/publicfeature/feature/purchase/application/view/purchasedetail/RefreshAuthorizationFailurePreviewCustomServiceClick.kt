package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

/**
 * 重新取得授權失敗畫面
 */
@Suppress("FunctionName")
private val `RefreshAuthorizationFailurePreviewCustomServiceClick` =
    {}
