package com.privovio.publicfeature.datacenter.model.remoconfig.data

/**
 * quota trial 使用者類型
 */
sealed class QuotaTrialUserType {
    /**
     * 遊客尚未登入使用者
     */
    data object Guest : QuotaTrialUserType()

    /**
     * 已登入但非付費使用者
     */
    data object Free : QuotaTrialUserType()

    /**
     * 已登入且付費使用者
     */
    data object Vip : QuotaTrialUserType()
}
