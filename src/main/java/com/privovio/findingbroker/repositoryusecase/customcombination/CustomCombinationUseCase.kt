package com.privovio.findingbroker.repositoryusecase.customcombination

import android.content.Context
import com.privovio.findingbroker.internal.CombinationId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * The user's broker combination groups, kept on the device (a JSON array in the app's
 * SharedPreferences). No combination service of this app is in the program, so
 * [refreshViaService] reloads the stored groups.
 */
class CustomCombinationUseCase(context: Context) {

    private val preferences =
        context.applicationContext.getSharedPreferences("custom_combination", Context.MODE_PRIVATE)

    private val groups = MutableStateFlow<List<CustomCombinationGroup>>(emptyList())

    /** The user's groups, in the order they were created. */
    val onlyGroup: StateFlow<List<CustomCombinationGroup>> = groups.asStateFlow()

    /** Loads the stored groups into [onlyGroup]. */
    suspend fun refreshViaService() {
        groups.emit(read())
    }

    /** Adds an empty group named [name]; the result is its id. */
    suspend fun create(name: String): Result<String> = runCatching {
        val id = UUID.randomUUID().toString()
        save(read() + CustomCombinationGroup(id, name, emptyList()))
        id
    }

    /** Sets the pairs of group [groupId]; fails if no such group is stored. */
    suspend fun updateContent(groupId: String, content: List<RepositoryCombinationId>): Result<Unit> =
        runCatching {
            val current = read()
            require(current.any { it.id == groupId }) { "no combination group $groupId" }
            save(current.map { group ->
                if (group.id == groupId) {
                    group.copy(combinations = content.map { CombinationId(it.stockId, it.brokerId) })
                } else {
                    group
                }
            })
        }

    private suspend fun save(list: List<CustomCombinationGroup>) {
        val array = JSONArray()
        list.forEach { group ->
            val pairs = JSONArray()
            group.combinations.forEach {
                pairs.put(JSONObject().put("stockId", it.stockId).put("brokerId", it.brokerId))
            }
            array.put(JSONObject().put("id", group.id).put("name", group.name).put("combinations", pairs))
        }
        preferences.edit().putString(KEY_GROUPS, array.toString()).apply()
        groups.emit(list)
    }

    private fun read(): List<CustomCombinationGroup> {
        val array = JSONArray(preferences.getString(KEY_GROUPS, null) ?: return emptyList())
        return (0 until array.length()).map { index ->
            val group = array.getJSONObject(index)
            val pairs = group.getJSONArray("combinations")
            CustomCombinationGroup(
                id = group.getString("id"),
                name = group.getString("name"),
                combinations = (0 until pairs.length()).map {
                    val pair = pairs.getJSONObject(it)
                    CombinationId(pair.getString("stockId"), pair.getString("brokerId"))
                }
            )
        }
    }

    private companion object {
        const val KEY_GROUPS = "groups"
    }
}
