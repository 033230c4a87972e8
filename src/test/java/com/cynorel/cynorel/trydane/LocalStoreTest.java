/*
 * Exercises the app's Room store through BaseRepository's static writes and the DAOs' reads,
 * checking rows by reading them back through BillDao or a raw query. The writes return LiveData,
 * and await waits through TestApp.idleUntil until an observer has seen a value, so each check
 * reads the store only after its write has finished. The migration test first builds a version-1
 * file by hand with plain SQLite after closing Room's database. It then reruns the application's
 * onCreate so the database is opened again and upgraded.
 */
package com.cynorel.cynorel.trydane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.AppDatabase;
import com.cynorel.cynorel.trydane.database.entities.BaseEntity;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.database.entities.Disco;
import com.cynorel.cynorel.trydane.database.entities.LoadShedding;
import com.cynorel.cynorel.trydane.database.entities.Smartbox;
import com.cynorel.cynorel.trydane.database.entities.SmartboxReading;
import com.cynorel.cynorel.trydane.database.entities.User;
import com.cynorel.cynorel.trydane.database.respository.BaseRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BiFunction;

/** The local store through BaseRepository/BaseDaoAsyncTask, Converters and the migrations. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    /**
     * A sentinel unequal to any value, null included, so that await can tell "no answer yet" apart
     * from a null answer.
     */
    private static final Object NONE = new Object();

    @Test
    public void repositoryInsertsUpdatesSyncsAndDeletesBills() {
        // insert answers with the number of rows written.
        assertEquals(2, (int) await(BaseRepository.insert(new Bill[]{bill(1, "a"), bill(2, "b")})));
        assertEquals("1=a 2=b", bills());
        assertEquals(1, (int) await(BaseRepository.update(new Bill[]{bill(1, "a2")})));
        assertEquals("1=a2 2=b", bills());
        // insertUpdate: new rows are inserted, rows already there are updated.
        assertEquals(2, (int) await(BaseRepository.insertUpdate(new Bill[]{bill(2, "b2"), bill(3, "c")})));
        assertEquals("1=a2 2=b2 3=c", bills());
        // sync: as insertUpdate, and rows not in the set are deleted.
        await(BaseRepository.sync(new Bill[]{bill(3, "c2"), bill(4, "d")}));
        assertEquals("3=c2 4=d", bills());
        // Only the id is set on the entity passed to delete, and exactly one row goes.
        assertEquals(1, (int) await(BaseRepository.delete(new Bill[]{bill(3, null)})));
        assertEquals("4=d", bills());
    }

    @Test
    public void entitiesPassedOneByOneAreWritten() {
        // The varargs form writes the same rows as the array form.
        assertEquals(2, (int) await(BaseRepository.insert(bill(1, "a"), bill(2, "b"))));
        assertEquals("1=a 2=b", bills());
    }

    @Test
    public void insertUpdateAndSyncOnEveryOtherEntityType() {
        // Each type gets one text column set from the String value, so check can compare rows as
        // id=text.
        check("discos", "name", (id, v) -> {
            Disco e = new Disco();
            e.id = id;
            e.name = v;
            return e;
        });
        check("load_shedding", "start_time", (id, v) -> {
            LoadShedding e = new LoadShedding();
            e.id = id;
            e.startTime = v;
            return e;
        });
        check("users", "phone_number", (id, v) -> {
            User e = new User();
            e.id = id;
            e.phoneNumber = v;
            return e;
        });
        check("smartboxes", "mac_address", (id, v) -> {
            Smartbox e = new Smartbox();
            e.id = id;
            e.macAddress = v;
            return e;
        });
        check("smartbox_readings", "smartbox_id", (id, v) -> {
            SmartboxReading e = new SmartboxReading();
            e.id = id;
            // smartbox_id takes an Integer, so the value is parsed here and read back as text by
            // the raw query.
            e.smartboxId = Integer.valueOf(v);
            return e;
        });
        check("bill_monthly_details", "created_at", (id, v) -> {
            BillMonthlyDetail e = new BillMonthlyDetail();
            e.id = id;
            e.createdAt = v;
            return e;
        });
    }

    /**
     * Starts from row 1 alone. insertUpdate then changes row 1 and adds row 2, and sync keeps only
     * rows 2 and 3, so row 1 must be deleted. The table name serves as the assertion message.
     */
    private void check(String table, String column, BiFunction<Integer, String, BaseEntity> make) {
        await(BaseRepository.insert(array(make.apply(1, "11"))));
        assertEquals(2, (int) await(BaseRepository.insertUpdate(array(make.apply(1, "12"), make.apply(2, "21")))));
        assertEquals(table, "1=12 2=21", rows(table, column));
        await(BaseRepository.sync(array(make.apply(2, "22"), make.apply(3, "31"))));
        assertEquals(table, "2=22 3=31", rows(table, column));
    }

    @Test
    public void datesGoThroughConverters() {
        // Both instants carry milliseconds, so a conversion that dropped them would fail the
        // equality check.
        Date january = new Date(1577900000123L);
        Date february = new Date(1580600000456L);
        BillMonthlyDetail older = new BillMonthlyDetail();
        older.id = 1;
        older.billId = 5;
        older.billDate = january;
        BillMonthlyDetail newer = new BillMonthlyDetail();
        newer.id = 2;
        newer.billId = 5;
        newer.billDate = february;
        await(BaseRepository.insert(new BillMonthlyDetail[]{newer, older}));
        // Asked with February's date for bill 5, the history query returns only the January row.
        List<BillMonthlyDetail> history = await(App.getAppDatabase().billMonthlyDetailDao()
                .getHistoryByBillIdAndBillMonthlyDetailId(5, february));
        assertEquals(1, history.size());
        assertEquals(january, history.get(0).billDate);
        // A date never set stays null through the converters.
        assertNull(history.get(0).dueDate);
    }

    @Test
    public void version1DatabaseUpgradesKeepingRows() {
        // A version-1 file: today's schema without bill_monthly_details.subsidies, with rows.
        Application app = RuntimeEnvironment.getApplication();
        // Opening the writable database makes sure the file exists at today's schema, and Room is
        // closed before the file is edited directly.
        App.getAppDatabase().getOpenHelper().getWritableDatabase();
        App.getAppDatabase().close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(AppDatabase.databaseName).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // Reuses Room's own CREATE statement with the subsidies column taken out, so only that
        // column differs from today's schema.
        String create = DatabaseUtils.stringForQuery(db,
                "SELECT sql FROM sqlite_master WHERE name = 'bill_monthly_details'", null);
        db.execSQL("DROP TABLE bill_monthly_details");
        db.execSQL(create.replace(", `subsidies` REAL", ""));
        db.execSQL("INSERT INTO bills (id, nick_name) VALUES (?, ?)", new Object[]{4, "Home"});
        db.execSQL("INSERT INTO bill_monthly_details (id, bill_id, total_amount) VALUES (?, ?, ?)",
                new Object[]{9, 4, 1234.5});
        // Version 1 makes the next open run the migration from version 1.
        db.setVersion(1);
        db.close();

        // Rerunning the application's onCreate lets App open the database again.
        app.onCreate();
        assertEquals("Home", App.getAppDatabase().billDao().getByIds(Collections.singletonList(4)).get(0).nickName);
        BillMonthlyDetail detail = await(App.getAppDatabase().billMonthlyDetailDao()
                .getByBillIdAfterBillDetailId(4, 0)).get(0);
        assertEquals(1234.5f, detail.totalAmount, 0);
        // The migrated row reads subsidies as 0.
        assertEquals(0f, detail.subsidies, 0);
    }

    private static Bill bill(int id, String nickName) {
        Bill bill = new Bill();
        bill.id = id;
        bill.nickName = nickName;
        return bill;
    }

    private static String bills() {
        StringBuilder s = new StringBuilder();
        // Only ids 1 to 4 are asked for, which covers every bill these tests write; the expected
        // strings assume id order.
        for (Bill bill : App.getAppDatabase().billDao().getByIds(Arrays.asList(1, 2, 3, 4))) {
            s.append(s.length() > 0 ? " " : "").append(bill.id).append('=').append(bill.nickName);
        }
        return s.toString();
    }

    private static String rows(String table, String column) {
        StringBuilder s = new StringBuilder();
        // Table and column are joined into the SQL; rows are ordered by id and written as id=text
        // separated by spaces.
        try (Cursor c = App.getAppDatabase().query("SELECT id, " + column + " FROM " + table + " ORDER BY id", null)) {
            while (c.moveToNext()) {
                s.append(s.length() > 0 ? " " : "").append(c.getInt(0)).append('=').append(c.getString(1));
            }
        }
        return s.toString();
    }

    /** The entities in an array of their own type, as the repositories pass them. */
    private static BaseEntity[] array(BaseEntity... entities) {
        // The array's type is the first entity's runtime class, so every entity must share that
        // class, or System.arraycopy throws ArrayStoreException.
        BaseEntity[] array = (BaseEntity[]) Array.newInstance(entities[0].getClass(), entities.length);
        System.arraycopy(entities, 0, array, 0, entities.length);
        return array;
    }

    @SuppressWarnings("unchecked")
    static <T> T await(LiveData<T> data) {
        // A one-element array lets the lambda store the value it observes.
        Object[] value = {NONE};
        // observeForever needs no lifecycle owner, so the LiveData is active without any screen.
        data.observeForever(v -> value[0] = v);
        TestApp.idleUntil(() -> value[0] != NONE);
        return (T) value[0];
    }
}
