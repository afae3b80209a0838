/*
 * Handles the reply to a measurement-setup request made by SetupMeasureActivity. onFailure
 * receives the JSON body and stores the returned setting on the activity and on the matching
 * service entry. It copies each alarm, hands the copies to AlarmScheduler, shows a success toast
 * and finishes the activity. onError flags the activity only for code 911. Both paths end by
 * calling showProgress with null.
 */
package unnamed

import android.app.Activity
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.lifecare.SetupMeasureActivity
import com.gardatix.dho.mbr.model.AlarmObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class SetupMeasureCallback(
	val activity:SetupMeasureActivity,
) : ErrorCallback2
{
	override fun onError(code:Int, message:String?, flag:Boolean)
	{
		if (code == 911)
		{
			activity.updateViews(true)
		}
		BaseActionBarActivity.showProgress(activity, null)
	}

	override fun onFailure(json:String?)
	{
		try
		{
			val dataResponse = JsonObject2(json).optJsonObject("data")
			val objSetting = dataResponse?.optJsonObject("setting")
			// The activity's setting is read back below for the service entry, the alarms and the
			// referral flag, so it is assigned first.
			activity.settingService = HealthServiceItem.ServiceSetting(objSetting
				?: throw JsonException("Value " + dataResponse + " has no setting object"))
			val tp = SuggestionManager.instance
				.getServiceById(activity.mHealthServiceId)
			// The service is marked with status "1" and shares the same setting object.
			tp!!.settingStatus = "1"
			tp.setting = activity.settingService
			// When opened from outside the main list RESULT_OK is set before finishing, so the caller sees the change.
			if (activity.isFromNoneMain)
			{
				activity.setResult(Activity.RESULT_OK)
			}
			val alarms:MutableList<AlarmObject> = java.util.ArrayList()
			val alarmObjects = activity.settingService.getAlarmObjects()
			if (alarmObjects != null
				&& alarmObjects.isNotEmpty()
			)
			{
				for (alarm in alarmObjects)
				{
					try
					{
						// deep copy of the alarm through serialization
						val b = ByteArrayOutputStream()
						val o = ObjectOutputStream(b)
						o.writeObject(alarm)
						o.close()
						val bais = ByteArrayInputStream(b.toByteArray())
						val `is` = ObjectInputStream(bais)
						alarms.add(`is`.readObject() as AlarmObject)
					} catch (e:CloneNotSupportedException)
					{
						e.printStackTrace()
					}
				}
			}
			val serviceType = activity.serviceType
			val serviceCode = activity.mHealthServiceId
			// Only an alarmStatus of "1" turns the alarms on.
			val isRequired = "1" == activity.settingService.alarmStatus
			AlarmScheduler.setServiceAlarmStatus(
				alarms, isRequired,
				serviceType, serviceCode
			)
			ToastUtils.showMessageToast(
				activity.applicationContext, activity
					.applicationContext.getString(R.string.STR_TOAST_SUCCESS)
			)
			activity.finish()
		} catch (e:JsonException)
		{
			e.printStackTrace()
		}
		// Runs whether parsing succeeded or a JSONException was caught.
		BaseActionBarActivity.showProgress(activity, null)
	}
}
