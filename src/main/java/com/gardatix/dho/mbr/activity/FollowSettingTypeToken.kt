/*
 * Gives Gson the FollowSettingHnsObject type when updateFollowUpSetting serialises it.
 */
package com.gardatix.dho.mbr.activity

import com.google.gson.reflect.TypeToken
import com.gardatix.dho.mbr.model.FollowSettingHnsObject

class FollowSettingTypeToken : TypeToken<FollowSettingHnsObject>()
