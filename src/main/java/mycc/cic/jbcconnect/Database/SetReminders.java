/*
 * Replaces the stored reminders with a new list on a background thread and schedules alarm
 * broadcasts for today's reminders. doInBackground cancels pending broadcasts for the ids kept in
 * reminder_part, clears that table, stores the new reminders and then calls ScheduleAlarams.
 * ScheduleAlarams works out each reminder's trigger time, records a reminder part to get a
 * notification id, and registers a broadcast to ReminderNotificationReceiver whose request code is
 * that id. cancelReminder relies on that shared id: it rebuilds a matching PendingIntent from the
 * same id in order to cancel it.
 */
package mycc.cic.jbcconnect.Database;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mycc.cic.jbcconnect.ReminderNotificationReceiver;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;

public class SetReminders extends AsyncTask<List<Reminders>, Void, Void> {
    private Context context;
    private ConnectRoomDatabase vayoRoomDB;
    private static final String TAG = SetReminders.class.getSimpleName();
    private long timeInMillis1;


    public SetReminders(Context context) {
        this.context = context;
        vayoRoomDB = ConnectRoomDatabase.getDatabase(context);
    }

    @Override
    protected Void doInBackground(final List<Reminders>[] lists) {
        // Only the first varargs list is used, copied into an ArrayList before being stored.
        ArrayList<Reminders> reminders1 = new ArrayList<>(lists[0]);
        // Cancelling must come before the delete on the next line, because the ids to cancel are
        // read from reminder_part; deleting first would leave earlier alarms registered with
        // nothing left to find them by.
        cancelAllRemaindersIfAny();
        vayoRoomDB.deleteReminders("reminder_part");
        vayoRoomDB.addReminders(reminders1);
        ScheduleAlarams();

        return null;
    }

    private void ScheduleAlarams() {
        vayoRoomDB.getTodayReminders(new ConnectRoomDatabase.IObjectList<Reminders>() {
            @Override
            public void getObjectList(List<Reminders> reminders) {
                for (int i = 0; i < reminders.size(); i++) {
                    final Reminders reminder = reminders.get(i);
                    long matchTime = 0L;
                    long timeInMillis;
                    // A reminder with no end date triggers ten minutes before its stored
                    // nextAlaramSetTime; for example, 1,000,000,000 ms gives a trigger of
                    // 999,400,000 ms.
                    if (reminder.endDate == null || reminder.endDate.length() <= 0) {
                        matchTime = Long.parseLong(reminder.nextAlaramSetTime);
                        timeInMillis = matchTime - 10 * 60 * 1000;
                    } else {
                        final String dateStr = Common.getStringFromDate(new Date());
                        if (dateStr.contentEquals(reminder.startDate)) {
                            reminder.startDate = Common.getStringFromDate(new Date());
                        }
                        // For reminders with an end date, the start date and start time become
                        // millis, which Common.getNextAvailableTime then moves forward according
                        // to the frequency.
                        long timeInMillis1 = Common.getTimeInMillis22(reminder.startDate, reminder.startTime);
                        long  futureAlaramMillis = Common.getNextAvailableTime(timeInMillis1, reminder.frequency);
                        // the alarm fires at the next available time; the stored time is the frequency-adjusted one
                        timeInMillis = futureAlaramMillis;
                        // The frequency-adjusted value is stored in the database and the reminder
                        // object, so the bundle's nextAlaramSetTime carries it rather than the
                        // trigger time.
                        futureAlaramMillis = Common.changeFrequencyFormatMinutes11(futureAlaramMillis, reminder.frequency);
                        vayoRoomDB.updateCurrentAlaramTime(reminder.id, String.valueOf(futureAlaramMillis));
                        reminder.nextAlaramSetTime = String.valueOf(futureAlaramMillis);
                        Log.e(TAG, "Id " +  reminder.id  + " futureAlaramMillis: " + futureAlaramMillis + " title " +  reminder.medicineName);

                    }
                    final Bundle bundle = new Bundle();
                    bundle.putString("id", reminder.id);
                    bundle.putString("title", reminder.medicineName);
                    bundle.putString("instructions", reminder.instructions);
                    bundle.putString("message", reminder.medicineType);
                    bundle.putString("date", reminder.startDate);
                    bundle.putString("endDate", reminder.endDate);
                    bundle.putBoolean("isRecursive", reminder.isRecursive);
                    bundle.putBoolean("isCapture", reminder.isCapture);
                    bundle.putString("frequency", reminder.frequency);
                    bundle.putString("nextAlaramSetTime", reminder.nextAlaramSetTime);
                    // The displayed time adds back ten minutes. For no-end-date reminders this
                    // gives matchTime (999,400,000 becomes 1,000,000,000); for end-dated ones it
                    // shows ten minutes after the trigger.
                    bundle.putString("time", Common.getDateFromMillis(timeInMillis + 10 * 60 * 1000, Common.timeFormat11));
                    bundle.putString("userId", LocalStorage.getInstance(context).getString("id", ""));
                    bundle.putString("endTime", reminder.endTime);

                    final Intent intent = new Intent(context, ReminderNotificationReceiver.class);

                    // Reminders whose trigger time has already passed get no reminder part and no
                    // alarm.
                    if (timeInMillis > System.currentTimeMillis()) {
                        final long finalTimeInMillis = timeInMillis;
                        vayoRoomDB.insertReminderPart(reminder.id, reminder.medicineName, reminder.startTime, false, new ConnectRoomDatabase.IObject() {
                            @Override
                            public void getObject(Object o) {
                                // The id returned for the new reminder part is both the notifId
                                // extra and the PendingIntent request code, so each part gets a
                                // distinct broadcast that cancelReminder can later match.
                                int id = (int) o;
                                bundle.putInt("notifId", id);
                                intent.putExtras(bundle);
                                Log.e(TAG, "Id " +  reminder.id + " notifId: " + id+" Time to trigger: " + finalTimeInMillis + " title " +  reminder.medicineName);
                                int immutableflag;
                                // From API 31 onward, a PendingIntent must declare its mutability,
                                // so newer versions use FLAG_IMMUTABLE and older ones use
                                // FLAG_ONE_SHOT.
                                if (android.os.Build.VERSION.SDK_INT > 30) {
                                    immutableflag = PendingIntent.FLAG_IMMUTABLE;
                                } else {
                                    immutableflag = PendingIntent.FLAG_ONE_SHOT;
                                }
                                PendingIntent broadcast = PendingIntent.getBroadcast(context, id, intent, immutableflag);
                                Common.setAlaramManager(context, finalTimeInMillis, broadcast);
                            }
                        });
                    }
                }
            }

        });
    }


    private void cancelAllRemaindersIfAny() {

        vayoRoomDB.getDadsOkReminderIds("reminder_part", new ConnectRoomDatabase.IIntList() {
            @Override
            public void getIds(List<Integer> ids) {
                for (int i = 0; i < ids.size(); i++) {
                    cancelReminder(context, ReminderNotificationReceiver.class, ids.get(i));
                }

            }
        });


    }


    /**
     * Intent matching ignores extras, so an Intent without extras, built with the same receiver
     * class and request code, finds the scheduled broadcast. Both the alarm and the PendingIntent
     * are then cancelled.
     */
    private void cancelReminder(Context context, Class<?> cls, int id) {
        int immutableflag;
        if (android.os.Build.VERSION.SDK_INT > 30) {
            immutableflag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            immutableflag = PendingIntent.FLAG_ONE_SHOT;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, new Intent(context, cls), immutableflag);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }


    public void execute(List<mycc.cic.jbcconnect.Calendar.NewChanges.Reminders> reminders) {
    }
}
