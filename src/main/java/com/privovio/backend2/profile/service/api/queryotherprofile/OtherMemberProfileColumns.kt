/*
 * Reading a property adds that column's name once, so OtherMemberProfileColumns().apply { id;
 * badges }.toString() gives "{ id badges }". Unlike MemberProfileColumns, no column is selected by
 * default.
 */
package com.privovio.backend2.profile.service.api.queryotherprofile

import com.privovio.backend2.profile.service.api.graphql.GraphQLFields

/**
 * The columns of other members' profiles to fetch.
 */
class OtherMemberProfileColumns : GraphQLFields() {
    val id: Unit get() = field("id")
    val nickname: Unit get() = field("nickname")
    val image: Unit get() = field("image")
    val bio: Unit get() = field("bio")
    val level: Unit get() = field("level")
    val isBindingCellphone: Unit get() = field("isBindingCellphone")
    val badges: Unit get() = field("badges")
}
