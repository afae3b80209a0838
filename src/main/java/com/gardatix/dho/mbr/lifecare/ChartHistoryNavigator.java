/*
 * Opens the history chart screen for one measure type once a suggestion lookup reports success,
 * acting as the SuggestionManager's result callback. The constructor fixes three things: the
 * measure type, the launching list activity and the shared entity whose history is shown.
 * onSuccess picks the chart activity, passes the entity and its id as extras and starts it. Both
 * outcomes end with the same showProgress call on the list activity.
 */
package com.gardatix.dho.mbr.lifecare;

import android.content.Intent;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.bloodpressure.ChartHistoryBloodPressureActivity;
import com.gardatix.dho.mbr.lifecare.glucose.ChartHistoryGlucoseActivity;
import com.gardatix.dho.mbr.lifecare.oxygen.ChartHistoryBOActivity;
import com.gardatix.dho.mbr.lifecare.pef_management.ChartHistoryPEFActivity;
import com.gardatix.dho.mbr.lifecare.temperature_management.ChartHistoryTemperatureActivity;
import com.gardatix.dho.mbr.lifecare.weight_management.ChartHistoryBMIActivity;

public final class ChartHistoryNavigator implements unnamed.SuggestionManager.ResultCallback
{
    public final unnamed.MeasureType caringType;
    public final CaringListActivity activity;
    public final com.gardatix.dho.mbr.model.SharedEntity caringObject;

    public ChartHistoryNavigator(unnamed.MeasureType caringType, CaringListActivity activity, com.gardatix.dho.mbr.model.SharedEntity caringObject)
    {
        this.caringType = caringType;
        this.activity = activity;
        this.caringObject = caringObject;
    }

    @Override
    public void onFailure()
    {
        com.gardatix.dho.mbr.activity.BaseActionBarActivity.showProgress(activity, null);
    }

    @Override
    public void onSuccess()
    {
        Intent intent = new Intent();
        // Chart screen is chosen by the measure type's position in its enum
        switch(caringType.ordinal())
        {
            // Ordinals 0 to 4 map to glucose, temperature, blood pressure, BMI and PEF. Every
            // other ordinal, for example 5, opens the blood oxygen chart, so reordering the enum
            // constants changes which screen opens.
            case 0:
                intent.setClass(activity, ChartHistoryGlucoseActivity.class);
                break;
            case 1:
                intent.setClass(activity, ChartHistoryTemperatureActivity.class);
                break;
            case 2:
                intent.setClass(activity, ChartHistoryBloodPressureActivity.class);
                break;
            case 3:
                intent.setClass(activity, ChartHistoryBMIActivity.class);
                break;
            case 4:
                intent.setClass(activity, ChartHistoryPEFActivity.class);
                break;
            default:
                intent.setClass(activity, ChartHistoryBOActivity.class);
                break;
        }
        // The whole entity and its id travel as separate extras, with the id stored under the
        // owner id key.
        intent.putExtra("bundle.extra.caring_object", caringObject);
        intent.putExtra("bundle.extra.owner_id", caringObject.getId());
        activity.startActivity(intent);
        BaseActionBarActivity.showProgress(activity, null);
    }
}
