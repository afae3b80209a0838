/*
 * Carries the generic type MutableList<DiseaseObject> for Gson parsing in DiseaseItemsCallback.
 */
package com.gardatix.dho.mbr.activity

import com.google.gson.reflect.TypeToken
import com.gardatix.dho.mbr.model.DiseaseObject

class DiseaseListTypeToken : TypeToken<MutableList<DiseaseObject>>()
