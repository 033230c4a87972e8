/*
 * Declares the Room database: eight entity tables at schema version 6, the Converters type
 * converters, and an abstract DAO accessor for every table except BaseEntity, which Room's
 * generated subclass implements. The instance is built in App.onCreate under databaseName, and
 * getInstance only hands back that stored object.
 */
package com.cynorel.cynorel.trydane.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.dao.BillDao;
import com.cynorel.cynorel.trydane.database.dao.BillMonthlyDetailDao;
import com.cynorel.cynorel.trydane.database.dao.DiscoDao;
import com.cynorel.cynorel.trydane.database.dao.LoadSheddingDao;
import com.cynorel.cynorel.trydane.database.dao.SmartboxDao;
import com.cynorel.cynorel.trydane.database.dao.SmartboxReadingDao;
import com.cynorel.cynorel.trydane.database.dao.UserDao;
import com.cynorel.cynorel.trydane.database.entities.BaseEntity;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.database.entities.Disco;
import com.cynorel.cynorel.trydane.database.entities.LoadShedding;
import com.cynorel.cynorel.trydane.database.entities.Smartbox;
import com.cynorel.cynorel.trydane.database.entities.SmartboxReading;
import com.cynorel.cynorel.trydane.database.entities.User;

/**
 * Version 6 matches the last migration App registers, MIGRATION_5_6. Raising it without adding a
 * matching migration lets the destructive fallback in App wipe the tables.
 */
@Database(entities = {
        BaseEntity.class,
        Bill.class,
        BillMonthlyDetail.class,
        Disco.class,
        LoadShedding.class,
        User.class,
        Smartbox.class,
        SmartboxReading.class
}, version = 6)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    public abstract DiscoDao discoDao();

    public abstract BillDao billDao();

    public abstract BillMonthlyDetailDao billMonthlyDetailDao();

    public abstract LoadSheddingDao loadSheddingDao();

    public abstract UserDao userDao();

    public abstract SmartboxDao smartboxDao();

    public abstract SmartboxReadingDao smartboxReadingDao();

    // App passes this file name to Room.databaseBuilder, so changing it makes Room open a
    // different, empty database file.
    public static final String databaseName = "agaz_database";

    // Returns null, after App logs an error, when App.onCreate has not yet built the database.
    public static AppDatabase getInstance() {
        return App.getAppDatabase();
    }
}
