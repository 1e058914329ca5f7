/*
 * Defines a closed set of four singleton disposition stock types and converts the repository's
 * disposition type into them. The repository type has the same four cases, and each maps one to
 * one onto the object of the same name. UI code can therefore branch on this sealed class with an
 * exhaustive when, without depending on the repository type.
 */
package com.privovio.publicfeature.domain.usecase.disposalstock.data

import com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403.data.Dtno79493403DispositionStockType

/**
 * 處置股類型
 * */
sealed class DispositionStockType {

    /**
     * 警示股票
     * @see [Dtno79493403DispositionStockType.Warning]
     * */
    object Warning : DispositionStockType()

    /**
     * 第一次處置股票,5分鐘撮合
     * @see [Dtno79493403DispositionStockType.Disposal5]
     * */
    object Disposal5 : DispositionStockType()

    /**
     * 第二次處置股票(含)以上,20分鐘撮合
     * @see [Dtno79493403DispositionStockType.Disposal20]
     * */
    object Disposal20 : DispositionStockType()

    /**
     * 正常類型或是無類型
     * @see [Dtno79493403DispositionStockType.Normal]
     * */
    object Normal : DispositionStockType()

    companion object {
        /**
         * 由 API 提供的值,轉為 UI 規格值
         * @param dtno79493403DispositionStockType API 提供的值
         * @return UI 規格值
         * */
        fun getDispositionStockTypeByDtno79493403Type(dtno79493403DispositionStockType: Dtno79493403DispositionStockType): DispositionStockType {
            // The when has no else branch and is used as a value, so it compiles only while every
            // repository case is covered; adding a case there forces a new branch here.
            return when (dtno79493403DispositionStockType) {
                Dtno79493403DispositionStockType.Warning -> Warning
                Dtno79493403DispositionStockType.Disposal5 -> Disposal5
                Dtno79493403DispositionStockType.Disposal20 -> Disposal20
                Dtno79493403DispositionStockType.Normal -> Normal
            }
        }
    }
}
