package com.privovio.publicfeature.domain.usecase.officialproduct.data

/**
 * Domain-side product type. toOfficialProductType maps each repository type to exactly one case
 * here.
 */
sealed class OfficialProductType {

    /**
     * 軟體
     */
    data object Software : OfficialProductType()

    /**
     * 錄影課程
     */
    data object MediaCourse : OfficialProductType()

    /**
     * 講座
     */
    data object Lecture : OfficialProductType()

    /**
     * 實體商品
     */
    data object PhysicalProduct : OfficialProductType()

    /**
     * 不明種類
     */
    data object Unknown : OfficialProductType()
}
