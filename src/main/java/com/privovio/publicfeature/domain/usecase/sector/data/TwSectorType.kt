package com.privovio.publicfeature.domain.usecase.sector.data

/**
 * 類股類別
 */
sealed interface TwSectorType {
    /**
     * 上市大盤指數
     */
    data object TseIndex: TwSectorType

    /**
     * 櫃買大盤指數
     */
    data object OtcIndex: TwSectorType

    /**
     * 產業類別
     */
    data object CmIndustry: TwSectorType

    /**
     * 概念股類別
     */
    data object ConceptStock: TwSectorType
}
