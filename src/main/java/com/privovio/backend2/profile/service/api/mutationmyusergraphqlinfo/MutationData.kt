package com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo

/**
 * The member's profile fields to change; a null field is left as it is.
 */
class MutationData private constructor(
    val variables: Map<String, Any?>
) {
    class Builder(
        private val nickname: String? = null,
        private val image: String? = null,
        private val bio: String? = null
    ) {
        fun build(): MutationData = MutationData(
            listOf("nickname" to nickname, "image" to image, "bio" to bio)
                .filter { it.second != null }
                .toMap()
        )
    }
}
