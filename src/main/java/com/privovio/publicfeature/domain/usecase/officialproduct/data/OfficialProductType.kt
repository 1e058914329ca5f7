/*
 * Holds the domain set of official product kinds and the conversion from the repository kind,
 * mapping each repository case shown to the domain case of the same name.
 */
package com.privovio.publicfeature.domain.usecase.officialproduct.data

import com.privovio.publicfeature.datacenter.repository.officialproduct.data.RepoOfficialProductType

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

fun RepoOfficialProductType.toOfficialProductType(): OfficialProductType {
    // This when is an expression with no else branch, so a new repository subtype must get its own
    // branch here before the code compiles.
    return when (this) {
        is RepoOfficialProductType.Software -> {
            OfficialProductType.Software
        }
        is RepoOfficialProductType.MediaCourse -> {
            OfficialProductType.MediaCourse
        }
        is RepoOfficialProductType.Lecture -> {
            OfficialProductType.Lecture
        }
        is RepoOfficialProductType.PhysicalProduct -> {
            OfficialProductType.PhysicalProduct
        }
        is RepoOfficialProductType.Unknown -> {
            OfficialProductType.Unknown
        }
    }
}
