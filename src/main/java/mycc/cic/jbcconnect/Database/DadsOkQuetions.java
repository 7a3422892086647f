/*
 * Room entity for the DadsOkQuetions table, together with its DAO. Question rows carry a startTime
 * and are taken oldest first by getNextRecord. Reminder rows are listed and deleted in bulk by
 * their type value.
 */
package mycc.cic.jbcconnect.Database;

import androidx.room.Dao;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Insert;
import androidx.room.PrimaryKey;
import androidx.room.Query;

import java.util.List;

/**
 * A queued "are you OK" question, or (type "reminder_part") the record of one armed reminder alarm,
 * whose row id is that alarm's request code.
 */
@Entity
public class DadsOkQuetions {

    /**
     * colId 0 marks an unsaved row; insert then lets SQLite assign the next id and returns it.
     */
    @PrimaryKey(autoGenerate = true)
    public int colId;
    public String id;
    public String question;
    public String answers;
    public String selectionType;
    public String startTime;
    public String endTime;
    public String date;
    public String time;
    public int isTaken;
    public String type;

    public DadsOkQuetions() {
    }

    @Ignore
    public DadsOkQuetions(String id, String question, String date, String time, String answer, int isTaken) {
        this.id = id;
        this.question = question;
        this.date = date;
        this.time = time;
        this.answers = answer;
        this.isTaken = isTaken;
        // These rows leave selectionType, startTime and endTime null, so getNextRecord skips them.
        this.type = "reminder_part";
    }

    @Dao
    public interface DadsOkQuetionsDao {

        @Insert
        long insert(DadsOkQuetions quetions);

        @Query("DELETE FROM DadsOkQuetions WHERE type = :type")
        void deleteAll(String type);

        @Query("DELETE FROM DadsOkQuetions WHERE colId = :colId")
        void deleteSingleRecord(int colId);

        @Query("SELECT * FROM DadsOkQuetions WHERE startTime IS NOT NULL ORDER BY colId LIMIT 1")
        DadsOkQuetions getNextRecord();

        @Query("SELECT colId FROM DadsOkQuetions WHERE type = :type")
        List<Integer> getAlaramIds(String type);
    }
}
