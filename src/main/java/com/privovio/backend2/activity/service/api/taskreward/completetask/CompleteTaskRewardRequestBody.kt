/*
 * Gson request body for completing a task; Gson omits a null groupId by default.
 */
package com.privovio.backend2.activity.service.api.taskreward.completetask

import com.google.gson.annotations.SerializedName

data class CompleteTaskRewardRequestBody(
    @SerializedName(value = "taskId")
    val taskId: Int,
    @SerializedName(value = "groupId")
    val groupId: Int?
)
