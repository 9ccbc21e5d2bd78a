package app.helper;

import java.util.Calendar;
import java.util.TimeZone;

public class RamadanChecker
{

    public static final boolean isRamadanMonth()
    {

        // Current time
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // The zone only changes calendar fields. getTimeInMillis stays epoch milliseconds, so the
        // comparison does not depend on it.
        TimeZone tzone = TimeZone.getTimeZone("Asia/Riyadh");
        calendar.setTimeZone(tzone);

        // Cut-off time: 2016-07-07 16:30:42 UTC
        long endTime = 1467909042943L;

        // true while the current time has not passed the cut-off time
        return (calendar.getTimeInMillis() <= endTime);

    }

}
