package com.privovio.publicfeature.feature.common.view.vibingweb

import androidx.lifecycle.ViewModel

/**
 * 處理 Vibing 網頁相關事件
 *
 * @param vibingModel 實際處理事件的 delegate
 * */
class CMoneyVibingViewModel(
    vibingModel: CMoneyVibingModelDelegate
) : ViewModel(vibingModel.vibingCoroutineScope as AutoCloseable), CMoneyVibingModelDelegate by vibingModel
