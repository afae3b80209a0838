/*
 * Parses the alarm settings reply, wraps each entry of its setting array in AlarmValues, and
 * passes them to AlarmScheduler for scheduling. Any parse error is printed and dropped.
 */
package unnamed;

import java.util.ArrayList;

public final class AlarmSyncCallback implements ErrorCallback2 {

    public final SuggestionManager callback;

    public AlarmSyncCallback(SuggestionManager callback) {
        this.callback = callback;
    }

    /**
     * Receives the response text. The top level must be a JSON object; otherwise a
     * JsonException is thrown and caught below.
     */
    @Override
    public final void onFailure(String response) {
       try{
           Object parsed = new JsonTokener(response).nextValue();
           if (!(parsed instanceof JsonObject2)) {
               String typeName = parsed.getClass().getName();
               String message = "Value " + parsed + " of type " + typeName + " cannot be converted to JSONObject";
               throw new JsonException(message);
           }
           Object dataValue = ((JsonObject2) parsed).map.get("data");
           JsonObject2 data = null;
           // A missing data key and a JSON null are treated alike, and a data value that is not an
           // object also means nothing is scheduled.
           if (dataValue == null || dataValue == JsonObject2.NULL) {
               dataValue = null;
           }
           if (dataValue instanceof JsonObject2) {
               data = (JsonObject2) dataValue;
           }
           if (data != null) {
               JsonArray settings=data.optJsonArray("setting");
               if (settings!= null) {
                   SuggestionManager func=this.callback;
                   ArrayList alarms = new ArrayList();
                   int len=settings.values.size();
                   int index=0;

                   for(int count = len; index < count; ++index) {
                       Object entry = settings.get(index);
                       // Each setting entry must be an object; any other value fails the cast, and
                       // the catch then skips scheduling for the whole list.
                       JsonObject2 alarmObj=(JsonObject2) entry;
                       AlarmValues alarm=new AlarmValues(alarmObj);
                       alarms.add(alarm);
                   }

                   AlarmScheduler.INSTANCE.scheduleServices(alarms);
                   String tag = func.tag;
               }
           }
       }catch(Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Errors are ignored.
     */
    @Override
    public final void onError2(int code, String message, boolean flag) {

    }
}
