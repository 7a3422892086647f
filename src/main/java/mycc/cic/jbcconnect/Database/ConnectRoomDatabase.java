/*
 * Room database over the Reminders and DadsOkQuetions tables, created once per process by
 * getDatabase. Each data method wraps one DAO call in a new AsyncTask so the query runs off the
 * calling thread, then returns at once. Results are handed to the small callback interfaces in
 * onPostExecute, which runs on the main thread. Passing a null callback simply discards the
 * result.
 */
package mycc.cic.jbcconnect.Database;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mycc.cic.jbcconnect.utils.Common;

@Database(entities = {Reminders.class, DadsOkQuetions.class}, version = 7, exportSchema = false)
public abstract  class ConnectRoomDatabase extends RoomDatabase {
    // Shared instance, assigned only inside getDatabase.
    private static ConnectRoomDatabase INSTANCE;
    private static final String DATABASE_NAME = "connectstorage.db";
    public abstract Reminders.ReminderDao reminderDao();
    public abstract mycc.cic.jbcconnect.Database.DadsOkQuetions.DadsOkQuetionsDao dadsOkQuetionsDao();

    // Double-checked locking: the outer null test avoids taking the lock once the instance exists,
    // and the inner test stops two threads that both saw null from building two databases. The
    // application context is used so the database never holds on to an Activity.
    public static ConnectRoomDatabase getDatabase(Context context){
        if (INSTANCE == null) {
            synchronized (ConnectRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            ConnectRoomDatabase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        return INSTANCE;
    }


    // Inserts on a background thread with no completion callback, so a read issued right after
    // this call may not see the new rows yet.
    public void addReminders(List<Reminders> remindersList ){

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                reminderDao().insertAllList(remindersList);
                return null;
            }

        }.execute();

    }


    // For any type, DadsOkQuetions rows matching that type are removed. The type "reminder_part"
    // additionally clears every reminder row. type must not be null, because the equalsIgnoreCase
    // call runs on it in the background.
    public void deleteReminders( String type){

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Case is ignored, so "Reminder_Part" also clears the reminders.
                if(type.equalsIgnoreCase("reminder_part")){
                    reminderDao().deleteAll();
                }
                dadsOkQuetionsDao().deleteAll(type);
                return null;
            }

        }.execute();

    }


    // The count is computed in the background and delivered to iCount on the main thread.
    public void getRemindersCount(ICount iCount){
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
               return reminderDao().getMedicinesCount();
            }

            @Override
            protected void onPostExecute(Integer s) {
                super.onPostExecute(s);
                if (iCount != null) {
                    iCount.getCount(s);
                }
            }

        }.execute();
    }



    // Reads a raw cursor and filters rows in Java. Only reminders whose start and end dates pass
    // Common.checkTodayInBetween reach the callback, in cursor order.
    public void getTodayReminders(IObjectList iMedicines){

        new AsyncTask<Void, Void, List<Reminders>>() {

            @Override
            protected List<Reminders> doInBackground(Void... params) {
                List<Reminders> list=new ArrayList<>();
                Cursor cursor=reminderDao().getTodayMedicines();
                try {
                // A null or empty cursor leaves the list empty, and that empty list is still
                // delivered to the callback.
                if(cursor!=null && cursor.getCount()>0){
                    while (cursor.moveToNext()){
                        Reminders reminders=new Reminders();
                        // The two dates are read first so rows outside today's range are skipped
                        // without reading their remaining columns.
                        reminders.startDate=cursor.getString(cursor.getColumnIndex("startDate"));
                        reminders.endDate=cursor.getString(cursor.getColumnIndex("endDate"));
                        if(Common.checkTodayInBetween(reminders.startDate,reminders.endDate)) {
                            reminders.id = cursor.getString(cursor.getColumnIndex("reminder_id"));
                            reminders.careRecipientId = cursor.getString(cursor.getColumnIndex("careRecipientId"));
                            reminders.medicineName = cursor.getString(cursor.getColumnIndex("medicineName"));
                            reminders.instructions = cursor.getString(cursor.getColumnIndex("instructions"));
                            reminders.imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
                            reminders.medicineType = cursor.getString(cursor.getColumnIndex("medicineType"));
                            reminders.startTime = cursor.getString(cursor.getColumnIndex("startTime"));
                            reminders.endTime = cursor.getString(cursor.getColumnIndex("endTime"));
                            reminders.frequency = cursor.getString(cursor.getColumnIndex("frequency"));
                            // Integer flag columns become booleans. Only the value 1 counts as
                            // true; 0 or any other value gives false.
                            reminders.isRecursive = cursor.getInt(cursor.getColumnIndex("isRecursive")) == 1;
                            reminders.isCapture = cursor.getInt(cursor.getColumnIndex("isCapture")) == 1;
                            // The column is named current_alaram_time, while the field is
                            // nextAlaramSetTime.
                            reminders.nextAlaramSetTime=cursor.getString(cursor.getColumnIndex("current_alaram_time"));
                            list.add(reminders);
                        }
                    }

                }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<Reminders> s) {
                super.onPostExecute(s);
                if (iMedicines != null) {
                    iMedicines.getObjectList(s);
                }
            }

        }.execute();

    }



    // Updates in the background and gives no completion signal.
    public void updateCurrentAlaramTime(String alaram_id,String time){
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                reminderDao().updateCurrentAlaramTime(alaram_id,time);
                return null;
            }

        }.execute();
    }


    // Inserts a row stamped with the current date and time, storing isTakenDrugs as 1 or 0. Room
    // returns the new row id as a long, which is cast to int for the callback: a row id of 42L
    // reaches iObject as 42. The date and the time come from two separate Date objects.
    public void insertReminderPart(String id, String quetion, String answer,boolean isTakenDrugs,IObject iObject){
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
              return (int)dadsOkQuetionsDao().insert(new DadsOkQuetions(id,quetion, Common.getStringFromDate(new Date()), Common.timeFormat.format(new Date()),answer,isTakenDrugs ? 1: 0));

            }

            @Override
            protected void onPostExecute(Integer s) {
                super.onPostExecute(s);
                if (iObject != null) {
                    iObject.getObject(s);
                }
            }
        }.execute();
    }



    // Whatever String getNextTime returns, including null when nothing matches, is passed on
    // unchanged.
    public void getNextTime(String id,IObject iObject){
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                return reminderDao().getNextTime(id);
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                if (iObject != null) {
                    iObject.getObject(str);
                }
            }

        }.execute();
    }



    // Removes the single record identified by colid, in the background, with no callback.
    public void deleteSingleQuetion(int colid){
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                dadsOkQuetionsDao().deleteSingleRecord(colid);
                return null;
            }

        }.execute();
    }

    // The record comes from getNextRecord and may be null; it is handed to iObject as is.
    public void getNextQuetion(IObject iObject){
        new AsyncTask<Void, Void, DadsOkQuetions>() {

            @Override
            protected DadsOkQuetions doInBackground(Void... voids) {
                return dadsOkQuetionsDao().getNextRecord();
            }

            @Override
            protected void onPostExecute(DadsOkQuetions quetions) {
                super.onPostExecute(quetions);
                if (iObject != null) {
                    iObject.getObject(quetions);
                }
            }

        }.execute();
    }

    // The ids come from getAlaramIds for the given type and are delivered to iIntList on the main
    // thread.
    public void getDadsOkReminderIds(String type,IIntList iIntList){
        new AsyncTask<Void, Void, List<Integer>>() {

            @Override
            protected List<Integer> doInBackground(Void... voids) {
                return dadsOkQuetionsDao().getAlaramIds(type);
            }

            @Override
            protected void onPostExecute(List<Integer> remindersList) {
                super.onPostExecute(remindersList);
                if (iIntList != null) {
                    iIntList.getIds(remindersList);
                }
            }

        }.execute();
    }


    // These four callbacks carry results back to the main thread. IObject and IObjectList are
    // generic, but this class uses them raw, so the result type is not checked at compile time.
    public interface IObject<T>{void getObject(T t);}
    public interface IObjectList<T>{ void getObjectList(List<T> list);}
    public interface IIntList{ void getIds(List<Integer> list);}
    public interface ICount{ void getCount(Integer count);}


}
