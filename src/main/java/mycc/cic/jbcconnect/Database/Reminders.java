/*
 * Keeps local reminders in the Room table TblReminder, one row per reminder keyed by reminder_id,
 * with its DAO nested inside the entity. Rows are written one at a time with insert or in bulk
 * with insertAllList. The next alarm time has its own column, written by updateCurrentAlaramTime
 * and read back by getNextTime.
 */
package mycc.cic.jbcconnect.Database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Dao;
import androidx.room.Entity;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.PrimaryKey;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * One local reminder (a scheduler event or a medicine), kept so that its alarm can be set again.
 */
@Entity(tableName = "TblReminder")
public class Reminders {

    /**
     * Stored in column reminder_id, the name that the queries below filter on.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "reminder_id")
    public String id = "";
    public String careRecipientId;
    public String createdByUser;
    public String updatedByUser;
    public String medicineName;
    public String instructions;
    public String startDate = "";
    public String endDate = "";
    public String imageUrl;
    public String medicineType;
    public String startTime = "";
    public String endTime = "";
    public Boolean isRecursive = false;
    public Boolean isCapture = false;
    public String frequency;
    /**
     * Its column name differs from the field name, and the two queries below use the column name.
     */
    @ColumnInfo(name = "current_alaram_time")
    public String nextAlaramSetTime;
    public String time;
    public long timeInMillis;

    @Dao
    public interface ReminderDao {

        /**
         * ABORT makes inserting an id that already exists throw instead of overwriting the row;
         * the return value is the new row id.
         */
        @Insert(onConflict = OnConflictStrategy.ABORT)
        long insert(Reminders reminders);

        /**
         * REPLACE overwrites any row whose reminder_id matches one in the list.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insertAllList(List<Reminders> remindersList);

        @Update
        void update(Reminders reminders);

        @Query("DELETE FROM TblReminder")
        void deleteAll();

        /**
         * Returns the number of rows changed, which is 0 when no row has that id.
         */
        @Query("UPDATE TblReminder SET current_alaram_time=:current_alaram_time WHERE reminder_id= :reminder_id")
        int updateCurrentAlaramTime(String reminder_id, String current_alaram_time);

        @Query("SELECT reminder_id FROM TblReminder")
        List<String> getMedicineIds();

        @Query("SELECT * FROM TblReminder")
        List<Reminders> getMedicines();

        /**
         * Selects every row, like getMedicines, but as a Cursor the caller must close.
         */
        @Query("SELECT * FROM TblReminder")
        Cursor getTodayMedicines();

        @Query("SELECT COUNT(*) FROM TblReminder")
        int getMedicinesCount();

        /**
         * Room returns null when no row has this id.
         */
        @Query("SELECT current_alaram_time FROM TblReminder WHERE reminder_id=:id")
        String getNextTime(String id);
    }
}
