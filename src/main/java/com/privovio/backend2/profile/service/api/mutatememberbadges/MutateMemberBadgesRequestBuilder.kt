package com.privovio.backend2.profile.service.api.mutatememberbadges

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds a client mutation request body for badge operations.
 * Calls the `updateMember` mutation.
 */
object MutateMemberBadgesRequestBuilder {

    /**
     * Builds the client mutation JSON request body.
     *
     * Generated structure:
     * ```json
     * {
     *   "operationName": "updateMember",
     *   "fields": "{ badges { badgeId } }",
     *   "variables": {
     *     "badges": [
     *       { "badgeId": 123, "isEquipped": true, "hasRead": false }
     *     ]
     *   }
     * }
     * ```
     *
     * @param items List of badge mutations to apply.
     * @throws JSONException if JSON construction fails.
     */
    @Throws(JSONException::class)
    fun build(items: List<BadgeMutationItem>): String {
        // An empty item list still builds a request, with an empty badges array.
        val badgesArray = JSONArray()

        for (item in items) {
            val badgeObj = JSONObject().apply {
                put("badgeId", item.badgeId)
                // A null flag is omitted rather than written as JSON null, so only the set fields
                // take part in the mutation.
                item.isEquipped?.let { put("isEquipped", it) }
                item.hasRead?.let { put("hasRead", it) }
            }
            badgesArray.put(badgeObj)
        }

        val variables = JSONObject().apply {
            put("badges", badgesArray)
        }

        return JSONObject().apply {
            put("operationName", "updateMember")
            // The selection set is sent as one string, not as a nested object.
            put("fields", "{ badges { badgeId } }")
            put("variables", variables)
        }.toString()
    }
}
