/*
 * Maps integer product codes onto a closed set of official product types, with Unknown used
 * whenever a code matches none of the known values.
 */
package com.privovio.publicfeature.datacenter.repository.officialproduct.data

sealed class RepoOfficialProductType(val value: Int) {
    data object Software : RepoOfficialProductType(888003)
    data object MediaCourse : RepoOfficialProductType(555003)
    data object Lecture : RepoOfficialProductType(777004)
    data object PhysicalProduct : RepoOfficialProductType(111004)
    data object Unknown : RepoOfficialProductType(-1)

    companion object {
        /**
         * A null code, or any unlisted code such as 123, returns Unknown; passing -1 also gives
         * Unknown, through the else branch.
         */
        fun fromCode(code: Int?): RepoOfficialProductType {
            return when (code) {
                Software.value -> Software
                MediaCourse.value -> MediaCourse
                Lecture.value -> Lecture
                PhysicalProduct.value -> PhysicalProduct
                else -> Unknown
            }
        }
    }
}
