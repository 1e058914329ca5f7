package com.privovio.publicfeature.feature.customgroup.model.manager

import com.privovio.publicfeature.feature.customgroup.model.manager.contract.addtocustomgroup.AddToCustomGroupContract
import com.privovio.publicfeature.feature.customgroup.model.manager.contract.guestregistration.GuestRegistrationContract
import com.privovio.publicfeature.feature.customgroup.model.manager.contract.searchstock.SearchStockContract

/**
 * 自選股功能使用的頁面合約
 *
 */
interface PublicFeatureCustomGroupManager {

    /**
     * 選股
     */
    val searchStockContract: SearchStockContract?
    /**
     * 送出自選股
     */
    val addToCustomGroupContract : AddToCustomGroupContract?
    /**
     * 註冊會員
     */
    val guestRegistrationContract : GuestRegistrationContract?
}
