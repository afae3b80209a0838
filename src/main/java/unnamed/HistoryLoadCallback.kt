/*
 * Answer of getExamsHistory for the history search screen: adds the page's exams (parsed by the
 * screen's service type) to its list, flags blood pressure readings against the rules, allows the
 * next page only when this one brought exams, and shows the result. Error 911 (no data) shows the
 * list as it is. The full-screen progress shown for a first load is hidden again.
 */
package unnamed

import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.lifecare.HistoryInquiryActivity
import com.gardatix.dho.mbr.model.examdata.ExamBMIObject
import com.gardatix.dho.mbr.model.examdata.ExamBloodPressureObject
import com.gardatix.dho.mbr.model.examdata.ExamGlucoseObject
import com.gardatix.dho.mbr.model.examdata.ExamPEFObject
import com.gardatix.dho.mbr.model.examdata.ExamTemperatureObject

class HistoryLoadCallback(val activity: HistoryInquiryActivity, val isLoading: Boolean) : ErrorCallback2 {

    override fun onError2(code: Int, message: String?, showToast: Boolean) {
        if (code == 911) {
            activity.applyHistoryResult()
        } else if (!isLoading) {
            // A failed next page hides its spinner and is asked for again on the next scroll.
            activity.pageNumber--
            activity.canLoadMore = true
            activity.applyHistoryResult()
        }
        BaseActionBarActivity.showProgress(activity, null)
    }

    override fun onFailure(response: String) {
        try {
            val parsed = JsonParser2(response).nextValue()
            if (parsed !is JsonObject2) {
                throw JsonException("Value $parsed cannot be converted to JSONObject")
            }
            val exams = parsed.optJsonObject("data")?.optJsonArray("health_service_exams")
            val page = ArrayList<ExamRecord>()
            if (exams != null) {
                when (activity.serviceType) {
                    "3" -> page.addAll(ExamBloodPressureObject.BloodPressureObjectFactory.parseList(exams))
                    "5" -> page.addAll(ExamBMIObject.BMIObjectFactory.parseList(exams))
                    "2" -> page.addAll(ExamTemperatureObject.Companion.parseList(exams) as ArrayList<ExamTemperatureObject>)
                    "6" -> page.addAll(ExamPEFObject.PEFObjectFactory.parseList(exams))
                    "7" -> for (i in 0 until exams.items.size) {
                        exams.optJsonObject(i)?.let { page.add(VitalSignsProfile(it)) }
                    }
                    else -> page.addAll(ExamGlucoseObject.GlucoseObjectFactory.parseList(exams))
                }
            }
            if ("3" == activity.serviceType) {
                activity.updateBloodPressureRanges(page)
            }
            activity.historyItems.addAll(page)
            activity.canLoadMore = page.isNotEmpty()
            activity.applyHistoryResult()
        } catch (e: JsonException) {
            e.printStackTrace()
        }
        BaseActionBarActivity.showProgress(activity, null)
    }
}
