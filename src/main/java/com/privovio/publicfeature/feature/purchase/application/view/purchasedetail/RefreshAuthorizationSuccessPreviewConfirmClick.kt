package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

/**
 * 重新取得授權結果成功畫面
 */
@Suppress("FunctionName")
private val `RefreshAuthorizationSuccessPreviewConfirmClick` =
    {}
