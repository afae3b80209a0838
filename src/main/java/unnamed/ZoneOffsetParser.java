/*
 * Turns offset text into a TimeZoneOffset. "Z" and "UTC" map to the shared zero offset, other text
 * must fully match OFFSET_PATTERN, and anything that does not match gives null.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ZoneOffsetParser {
   /**
    * Accepts an optional case-insensitive GMT prefix, an optional sign, one or two hour digits,
    * and optionally one or two minute digits with or without a colon; "GMT+5:30", "-0800" and the
    * empty string all match. Hours and minutes are not range-checked, so "+99" parses as 99 hours.
    */
   public static final Pattern OFFSET_PATTERN = Pattern.compile("^(?:(?i)GMT)?([+-])?(\\d\\d?)?(:?(\\d\\d?))?$");
   public static final TimeZoneOffset ZERO_OFFSET = new TimeZoneOffset(false, 0, 0);

   public static TimeZoneOffset parse(String text) {
      TimeZoneOffset result;
      if (!"Z".equals(text) && !"UTC".equals(text)) {
         Matcher matcher = OFFSET_PATTERN.matcher(text);
         if (!matcher.matches()) {
            result = null;
         } else {
            String hoursText = matcher.group(2);
            boolean negative = false;
            int hours;
            if (hoursText != null) {
               hours = Integer.parseInt(hoursText);
            } else {
               hours = 0;
            }

            String minutesText = matcher.group(4);
            int minutes;
            if (minutesText != null) {
               minutes = Integer.parseInt(minutesText);
            } else {
               minutes = 0;
            }

            // Any zero offset returns ZERO_OFFSET whatever its sign, so "-00:00" and "+0" share
            // one instance.
            if (hours == 0 && minutes == 0) {
               result = ZERO_OFFSET;
            } else {
               String sign = matcher.group(1);
               if (sign != null && sign.charAt(0) == '-') {
                  negative = true;
               }

               result = new TimeZoneOffset(negative, hours, minutes);
            }
         }
      } else {
         result = ZERO_OFFSET;
      }

      return result;
   }
}
