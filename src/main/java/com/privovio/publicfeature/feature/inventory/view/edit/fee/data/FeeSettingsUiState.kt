package com.privovio.publicfeature.feature.inventory.view.edit.fee.data

import com.privovio.publicfeature.domain.usecase.fee.data.RegularOrderType
import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * 費用設定頁 UI 狀態
 *
 * @property brokerName 券商名稱
 * @property isPocketBroker 是否為口袋券商
 * @property tradeFeeDiscount 交易手續費折數（顯示用）
 * @property tradeBoardMinFee 整股交易最低手續費（顯示用）
 * @property tradeOddLotMinFee 零股交易最低手續費（顯示用）
 * @property selectedRegularOrderType 定期定額固定手續費類型
 * @property regularOrderFixFeeLimit 定期定額額度（顯示用）
 * @property regularOrderMinFee 單筆最低手續費（顯示用）
 * @property regularOrderFixFee 固定手續費（顯示用）
 */
data class FeeSettingsUiState(
    val brokerName: String = "",
    val isPocketBroker: Boolean = false,
    val tradeFeeDiscount: String = "",
    val tradeBoardMinFee: String = "",
    val tradeOddLotMinFee: String = "",
    val selectedRegularOrderType: RegularOrderType = RegularOrderType.FixedSingle(0.0),
    val regularOrderFixFeeLimit: String = "",
    val regularOrderMinFee: String = "",
    val regularOrderFixFee: String = "",
    val workingState: WorkingState = WorkingState.Idle
)
