package com.privovio.backend2.profile.service.api.getusergraphqlinfo

/**
 * Profile fields by their GraphQL name.
 */
enum class UserGraphQLInfo(val fieldName: String) {
    ID("id"),
    NickName("nickname"),
    Image("image")
}
