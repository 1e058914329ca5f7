package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

/**
 * 重新取得授權後結果畫面
 */
@Suppress("FunctionName")
private val `RefreshAuthorizationResultPreviewFailureCancelClick` =
    {}
