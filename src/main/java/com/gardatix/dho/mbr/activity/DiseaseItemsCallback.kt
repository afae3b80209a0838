/*
 * Handles the disease items response: turns data.items into DiseaseObject entries with Gson,
 * stores them in the activity and runs setupDiseaseList.
 */
package com.gardatix.dho.mbr.activity

import com.google.gson.Gson
import com.gardatix.dho.mbr.model.DiseaseObject
import unnamed.ErrorCallback2
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.JsonParser2

class DiseaseItemsCallback(private val activity: EditItemHNSActivity) : ErrorCallback2 {
    /**
     * Errors are ignored, so the list stays unloaded and no search watcher is attached.
     */
    override fun onError2(msgCode: Int, msg: String, fault: Boolean) {
    }

    override fun onSuccess(response: String) {
        try {
            val root = JsonParser2(response).parse()
            if (root !is JsonObject2) {
                val typeName = root.javaClass.name
                throw JsonException("Value " + root + " of type " + typeName + " cannot be converted to JSONObject")
            }
            var obj: Any? = root.map["data"]
            var data: JsonObject2? = null
            if (obj == null || obj === JsonObject2.NULL) {
                obj = null
            }
            if (obj is JsonObject2) {
                data = obj
            }

            val itemsObject = data?.optJsonArray("items")
            val gson = Gson()
            val typeToken =
                DiseaseListTypeToken()

            // When data or items is missing, itemsObject.toString() gives "null"; Gson returns
            // null for that, so the activity gets an empty list.
            val diseaseList = gson.fromJson<MutableList<DiseaseObject>>(
                itemsObject.toString(), typeToken.getType()
            ) ?: ArrayList()
            activity.diseaseOriginalList = diseaseList
            EditItemHNSActivity.Companion.setupDiseaseList(activity)
        } catch (e: JsonException) {
            e.printStackTrace()
        }
    }
}
