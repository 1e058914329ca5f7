@file:JvmName("OfficialProductTypeKt")

package com.privovio.publicfeature.domain.usecase.officialproduct.data

import com.privovio.publicfeature.datacenter.repository.officialproduct.data.RepoOfficialProductType

fun RepoOfficialProductType.toOfficialProductType(): OfficialProductType {
    // With no else branch, this when must cover every RepoOfficialProductType case. A new
    // repository type will not compile until it is mapped here.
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
