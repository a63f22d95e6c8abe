/*
 * Schedules broadcasts to AlarmReceiver that carry a message at a daily hour and minute. On
 * Android M and later, it registers a separate exact alarm, allowed while idle, for each remaining
 * day of the next 100. On older versions, it registers a single inexact alarm that repeats every
 * day. Each alarm gets its own PendingIntent, keyed by its trigger time.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hostapp.notification.alarm.receiver.AlarmReceiver;

import java.util.Calendar;

import util.text.StringDecoder;

public class NotificationAlarmScheduler  implements AlarmScheduler {

    public Context context;

    public NotificationAlarmScheduler(Context context) {
        this.context = context;
    }


    @Override
    public void schedule(int minute, int hour, String message) {

        // setExactAndAllowWhileIdle fires only once, so daily delivery comes from registering one
        // alarm per day in advance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            for (int i = 0; i < 100; i++) {
                Calendar now = Calendar.getInstance();
                now.setTimeInMillis(System.currentTimeMillis());

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Only the hour and minute are set, and the seconds and milliseconds keep the
                // current values. For example, calling at 08:15:42 for 9:00 gives 09:00:42 today.
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // Day offsets run from 0 to 99. If today's time has already passed, offset 0 is
                // skipped. For example, at 10:00 for 9:00, days 1 to 99 are scheduled, which makes
                // 99 alarms.
                calendar.add(Calendar.DAY_OF_MONTH, i);

                if (calendar.before(now)) continue;

                Intent intent = new Intent(this.context, AlarmReceiver.class);
                intent.putExtra(StringDecoder.decode(35, "`eijeijaEm`k"), message);

                // The trigger time cast to int is the request code, so alarms for different days
                // get their own PendingIntents instead of one replacing another.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        this.context,
                        (int) calendar.getTimeInMillis(),
                        intent,
                        0
                );

                AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(StringDecoder.decode(1505, " .\"6("));

                // M以及更高版本使用这一套
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        pendingIntent
                );
            }

        }
        else {
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // 如果时间已经过完了，则放到第二天的该时间
            if (calendar.before(now)) {
                // Because calendar is read after now, a time in the current minute is not treated
                // as past. For example, at 09:00:30 a 9:00 alarm stays today.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            Intent intent = new Intent(this.context, AlarmReceiver.class);
            intent.putExtra(StringDecoder.decode(2451, "puyzuyzqU}p{"), message);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    this.context,
                    (int) calendar.getTimeInMillis(),
                    intent,
                    0
            );

            AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(StringDecoder.decode(735, ">, 0."));

            // A single inexact alarm repeats at INTERVAL_DAY from the first trigger time.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
}
