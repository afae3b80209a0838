/*
 * A java.text.Format that formats through its printer and parses through its parser, both built
 * from the same pattern, locale and time zone. Formatting turns a Date, Calendar or millisecond
 * Long into a Calendar in the printer's zone and locale. It then passes a builder and that
 * calendar to every entry of printer.d in order, and appends the builder's text to the caller's
 * buffer. Parsing walks the parser's list of entries over one cleared Calendar and gives up with
 * null at the first failure. Equality, hashing and toString look only at the printer.
 */
package unnamed;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.ListIterator;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter extends Format {
    public final dx parser;

    public final ex printer;
    public static final fy<DateFormatter> cache = new fy<DateFormatter>() {
    };

    public DateFormatter(String pattern, Locale locale, TimeZone timeZone) {
        this.printer = new ex(pattern, locale, timeZone);
        this.parser = new dx(pattern, locale, timeZone);
    }

    /**
     * Two formatters with equal printers count as equal; the parsers are not compared.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DateFormatter) {
            return this.printer.equals(((DateFormatter) obj).printer);
        }
        return false;
    }

    /**
     * The FieldPosition is never consulted. Any other type, including null, throws
     * IllegalArgumentException naming the class or <null>.
     */
    @Override
    public final StringBuffer format(Object obj, StringBuffer stringBuffer, FieldPosition fieldPosition) {
        ex printer = this.printer;
        printer.getClass();
        Locale locale = printer.c_2;
        TimeZone timeZone = printer.b;
        int i = 0;
        String formatted;
        if (obj instanceof Date) {
            Date date = (Date) obj;
            Calendar calendar = Calendar.getInstance(timeZone, locale);
            calendar.setTime(date);
            StringBuilder builder = new StringBuilder(printer.e);
            ex.f[] rules = printer.d;
            int length = rules.length;
            for (; i < length; i++) {
                rules[i].a(builder, calendar);
            }
            formatted = builder.toString();
        } else if (obj instanceof Calendar) {
            Calendar calendar = (Calendar) obj;
            StringBuilder builder = new StringBuilder(printer.e);
            // Format in the printer's time zone without touching the caller's calendar
            if (!calendar.getTimeZone().equals(timeZone)) {
                calendar = (Calendar) calendar.clone();
                calendar.setTimeZone(timeZone);
            }
            ex.f[] rules = printer.d;
            int length = rules.length;
            for (; i < length; i++) {
                rules[i].a(builder, calendar);
            }
            formatted = builder.toString();
        } else {
            // A Long is taken as epoch milliseconds, so 0L prints the epoch instant as seen in the
            // printer's zone.
            if (!(obj instanceof Long)) {
                throw new IllegalArgumentException("Unknown class: "
                        .concat(obj == null ? "<null>" : obj.getClass().getName()));
            }
            long millis = (Long) obj;
            Calendar calendar = Calendar.getInstance(timeZone, locale);
            calendar.setTimeInMillis(millis);
            StringBuilder builder = new StringBuilder(printer.e);
            ex.f[] rules = printer.d;
            int length = rules.length;
            for (; i < length; i++) {
                rules[i].a(builder, calendar);
            }
            formatted = builder.toString();
        }
        stringBuffer.append(formatted);
        return stringBuffer;
    }

    @Override
    public final int hashCode() {
        return this.printer.hashCode();
    }

    /**
     * Starts from a cleared Calendar, so fields the pattern lacks keep the cleared defaults rather
     * than the current time. It returns null as soon as one entry's b call reports false.
     */
    @Override
    public final Object parseObject(String source, ParsePosition parsePosition) {
        dx parser = this.parser;
        Calendar calendar = Calendar.getInstance(parser.b, parser.c);
        calendar.clear();
        ListIterator listIterator = parser.f.listIterator();
        while (listIterator.hasNext()) {
            int maxWidth = 0;
            dx.m current = (dx.m) listIterator.next();
            // A numeric field directly followed by another numeric field is limited to its own width
            if (current.a.a() && listIterator.hasNext()) {
                dx.l nextStrategy = ((dx.m) listIterator.next()).a;
                // Steps back after peeking, so the peeked entry is still handled by the next turn
                // of the loop.
                listIterator.previous();
                if (nextStrategy.a()) {
                    // In every other case maxWidth stays 0 for the entry.
                    maxWidth = current.b;
                }
            }
            if (!current.a.b(parser, calendar, source, parsePosition, maxWidth)) {
                return null;
            }
        }
        return calendar.getTime();
    }

    /**
     * Lists printer.a, the printer's locale and the zone id.
     */
    @Override
    public final String toString() {
        ex printer = this.printer;
        return "FastDateFormat[" + printer.a + "," + printer.c_2 + "," + printer.b.getID() + "]";
    }
}
