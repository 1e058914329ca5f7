/*
 * Converts the AI dialog response to and from JSON with Gson, picking each dialog item's class
 * from its "type" field. Reading parses the whole body into a JsonObject tree, takes dataTime,
 * then maps each element of the dialog array to a DialogItem. Known types are decoded by Gson into
 * their concrete class, objects without a type become StockList maps, and anything else is kept as
 * raw JSON in Unknown. Writing reverses this: StockList goes out as a bare object with no type key
 * and Unknown is emitted verbatim, so both survive a round trip.
 */
package com.privovio.backend2.base.model.typeadapter

import com.privovio.backend2.aidialog.service.api.GetAiDialogResponseBody
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Dialog item list JsonArray
 *  0. type field selects the item class
 *  1. all field type corresponding to their class definition
 *  2. items without a type field are read as StockList, the rest as Unknown
 */
internal class AiDialogResponseBodyTypeAdapter(
    private val gson: Gson
) : TypeAdapter<GetAiDialogResponseBody?>() {

    override fun write(out: JsonWriter?, value: GetAiDialogResponseBody?) {
        // A null writer writes nothing at all, and a null body is written as a JSON null.
        if (out == null) return
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("dataTime").value(value.dataTime)
        out.name("dialog")
        out.beginArray()
        value.dialog.forEach { dialogItem: GetAiDialogResponseBody.DialogItem ->
            writeDialogItem(out, dialogItem)
        }
        out.endArray()
        out.endObject()
    }

    /**
     * Chooses the output shape by the item's runtime subclass, because the JSON of StockList and
     * Unknown has no fixed fields and must be written by hand.
     */
    private fun writeDialogItem(
        out: JsonWriter,
        dialogItem: GetAiDialogResponseBody.DialogItem
    ) {
        when (dialogItem) {
            is GetAiDialogResponseBody.DialogItem.StockList -> {
                // StockList 是一個 JsonObject，但是內部的 key value 沒有對應的 field
                out.beginObject()
                // Each map entry becomes one key whose value is an array of its ids, so stocks
                // {"tw" to ["2330","2317"]} is written as {"tw":["2330","2317"]}.
                dialogItem.stocks.forEach { (key, stockIds) ->
                    out.name(key)
                    out.beginArray()
                    stockIds.forEach { stockId ->
                        out.value(stockId)
                    }
                    out.endArray()
                }
                out.endObject()
            }

            is GetAiDialogResponseBody.DialogItem.Unknown -> {
                // rawJson is inserted as it is, without re-parsing, so it must already be valid
                // JSON; read fills it from gson.toJson of the original object.
                out.jsonValue(dialogItem.rawJson)
            }

            else -> {
                // Passing the runtime class makes Gson serialize the subclass's own fields rather
                // than only those declared on DialogItem.
                gson.toJson(dialogItem, dialogItem::class.java, out)
            }
        }
    }

    override fun read(reader: JsonReader?): GetAiDialogResponseBody? {
        if (reader == null) return null
        // The body is parsed into a tree first so that the type field can be checked before a
        // class is chosen; asJsonObject throws if the top-level value is not an object.
        val root: JsonObject = JsonParser.parseReader(reader).asJsonObject
        // A missing or JSON-null dataTime falls back to 0.
        val dataTime: Long = root.get("dataTime")?.takeUnless { it.isJsonNull }?.asLong ?: 0
        val dialog = mutableListOf<GetAiDialogResponseBody.DialogItem>()
        // A missing dialog array yields an empty list, and an element that is not an object makes
        // asJsonObject throw.
        root.getAsJsonArray("dialog")?.forEach { dialogItemJsonElement: JsonElement ->
            val dialogItemJsonObject: JsonObject = dialogItemJsonElement.asJsonObject
            // typeRaw is null both when the key is absent and when its value is JSON null.
            val typeRaw: String? =
                dialogItemJsonObject.get("type")?.takeUnless { it.isJsonNull }?.asString
            val type: GetAiDialogResponseBody.Type? = GetAiDialogResponseBody.Type.fromValue(typeRaw)

            // A null type sends the item to the StockList or Unknown check below.
            val dialogItem: GetAiDialogResponseBody.DialogItem? = if (type != null) {
                when (type) {
                    GetAiDialogResponseBody.Type.Text -> {
                        // Each recognised type is decoded by Gson straight from the already-parsed
                        // object into its own class.
                        gson.fromJson<GetAiDialogResponseBody.DialogItem.Text>(
                            dialogItemJsonObject,
                            GetAiDialogResponseBody.DialogItem.Text::class.java
                        )
                    }

                    GetAiDialogResponseBody.Type.HtmlText -> {
                        gson.fromJson<GetAiDialogResponseBody.DialogItem.HtmlText>(
                            dialogItemJsonObject,
                            GetAiDialogResponseBody.DialogItem.HtmlText::class.java
                        )
                    }

                    GetAiDialogResponseBody.Type.Option -> {
                        gson.fromJson<GetAiDialogResponseBody.DialogItem.Option>(
                            dialogItemJsonObject,
                            GetAiDialogResponseBody.DialogItem.Option::class.java
                        )
                    }

                    GetAiDialogResponseBody.Type.StockItem -> {
                        gson.fromJson<GetAiDialogResponseBody.DialogItem.StockItem>(
                            dialogItemJsonObject,
                            GetAiDialogResponseBody.DialogItem.StockItem::class.java
                        )
                    }

                    GetAiDialogResponseBody.Type.AuthOption -> {
                        gson.fromJson<GetAiDialogResponseBody.DialogItem.AuthOption>(
                            dialogItemJsonObject,
                            GetAiDialogResponseBody.DialogItem.AuthOption::class.java
                        )
                    }

                    GetAiDialogResponseBody.Type.Input -> {
                        gson.fromJson<GetAiDialogResponseBody.DialogItem.Input>(
                            dialogItemJsonObject,
                            GetAiDialogResponseBody.DialogItem.Input::class.java
                        )
                    }

                    GetAiDialogResponseBody.Type.CustomGroupOption -> {
                        gson.fromJson<GetAiDialogResponseBody.DialogItem.CustomGroupOption>(
                            dialogItemJsonObject,
                            GetAiDialogResponseBody.DialogItem.CustomGroupOption::class.java
                        )
                    }

                    GetAiDialogResponseBody.Type.WeekKOption -> {
                        gson.fromJson<GetAiDialogResponseBody.DialogItem.WeekKOption>(
                            dialogItemJsonObject,
                            GetAiDialogResponseBody.DialogItem.WeekKOption::class.java
                        )
                    }

                    GetAiDialogResponseBody.Type.StockDescription -> {
                        gson.fromJson<GetAiDialogResponseBody.DialogItem.StockDescription>(
                            dialogItemJsonObject,
                            GetAiDialogResponseBody.DialogItem.StockDescription::class.java
                        )
                    }

                    // Re-serialized to a JSON string so that write can emit it unchanged.
                    GetAiDialogResponseBody.Type.Unknown -> {
                        GetAiDialogResponseBody.DialogItem.Unknown(
                            type = GetAiDialogResponseBody.Type.Unknown,
                            rawJson = gson.toJson(dialogItemJsonObject)
                        )
                    }
                }
            } else {
                // 判斷是否為 StockList 特別格式
                if (dialogItemJsonObject.keySet().isNotEmpty()
                    && (typeRaw == null || dialogItemJsonObject.get("type").isJsonNull)
                ) {
                    // Only array-valued keys are kept, and inside them only primitive elements,
                    // each read as a string; {"tw":["2330",2317,{}],"x":1} gives
                    // {"tw":["2330","2317"]}, and a null "type" key is dropped.
                    val stocks: Map<String, List<String>> =
                        dialogItemJsonObject.keySet().mapNotNull { key ->
                            val jsonArray = dialogItemJsonObject.get(key)
                            if (jsonArray == null || !jsonArray.isJsonArray) {
                                return@mapNotNull null
                            }
                            val stockList = jsonArray
                                .asJsonArray
                                .mapNotNull { stockIdElement ->
                                    if (!stockIdElement.isJsonPrimitive) {
                                        return@mapNotNull null
                                    }
                                    stockIdElement.asString
                                }
                            key to stockList
                        }.toMap()
                    GetAiDialogResponseBody.DialogItem.StockList(
                        type = null,
                        stocks = stocks
                    )
                } else {
                    // Reached for an empty object or for a type string that fromValue does not
                    // map, so the content is kept rather than dropped.
                    GetAiDialogResponseBody.DialogItem.Unknown(
                        type = GetAiDialogResponseBody.Type.Unknown,
                        rawJson = gson.toJson(dialogItemJsonObject)
                    )
                }
            }
            // Only non-null results are appended, and they keep the order of the source array.
            if (dialogItem != null) {
                dialog.add(dialogItem)
            }
        }
        return GetAiDialogResponseBody(
            dataTime = dataTime,
            dialog = dialog
        )
    }

}
