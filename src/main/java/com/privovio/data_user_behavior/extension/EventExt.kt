/*
 * Turns a domain event into the JSON string stored as event entity content, copying name,
 * descriptions, time and duration through the given Gson.
 */
package com.privovio.data_user_behavior.extension

import com.privovio.data_user_behavior.datasource.db.entity.EventEntityContent
import com.privovio.domain_user_behavior.data.event.Event
import com.google.gson.Gson

fun Event.asEventEntityContent(gson: Gson): String {
    return gson.toJson(
        EventEntityContent(
            name = name,
            descriptions = descriptions,
            time = time,
            duration = duration
        )
    )
}
