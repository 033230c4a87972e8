/*
 * Defines the SQLite schema for the app's Room database and hands out one lazily built DAO per
 * entity. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates eight
 * tables and records the schema identity hash. createInvalidationTracker names those same tables
 * so observers learn when they change. clearAllTables empties every table in one transaction and
 * then compacts the file. Each DAO getter builds its instance at most once and shares it across
 * threads through a volatile field and a lock on the database object.
 */
package com.cynorel.cynorel.trydane.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cynorel.cynorel.trydane.database.dao.BillDao;
import com.cynorel.cynorel.trydane.database.dao.BillDao_Impl;
import com.cynorel.cynorel.trydane.database.dao.BillMonthlyDetailDao;
import com.cynorel.cynorel.trydane.database.dao.BillMonthlyDetailDao_Impl;
import com.cynorel.cynorel.trydane.database.dao.DiscoDao;
import com.cynorel.cynorel.trydane.database.dao.DiscoDao_Impl;
import com.cynorel.cynorel.trydane.database.dao.LoadSheddingDao;
import com.cynorel.cynorel.trydane.database.dao.LoadSheddingDao_Impl;
import com.cynorel.cynorel.trydane.database.dao.SmartboxDao;
import com.cynorel.cynorel.trydane.database.dao.SmartboxDao_Impl;
import com.cynorel.cynorel.trydane.database.dao.SmartboxReadingDao;
import com.cynorel.cynorel.trydane.database.dao.SmartboxReadingDao_Impl;
import com.cynorel.cynorel.trydane.database.dao.UserDao;
import com.cynorel.cynorel.trydane.database.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database that Room instantiates. Every table name appears in four places here
 * (createAllTables, dropAllTables, the invalidation tracker and clearAllTables) plus
 * validateMigration, so a table added or renamed in one place has to be changed in all of them.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until billDao() is first called. It is volatile so the unlocked read in the
   * getter sees either null or a fully constructed instance; the same holds for the six fields
   * below.
   */
  private volatile BillDao _billDao;

  private volatile BillMonthlyDetailDao _billMonthlyDetailDao;

  private volatile DiscoDao _discoDao;

  private volatile LoadSheddingDao _loadSheddingDao;

  private volatile UserDao _userDao;

  private volatile SmartboxDao _smartboxDao;

  private volatile SmartboxReadingDao _smartboxReadingDao;

  /**
   * Builds the SQLite open helper Room uses for all access, wiring the schema callbacks below into
   * it under the file name from the configuration.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 passed to the delegate is the schema version. When a database file on disk carries a
    // lower version, migrations from the configuration run and then validateMigration checks the
    // result.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Runs only when the database file is new. Each statement uses IF NOT EXISTS, so running it
      // against a partly built database does not fail on tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only an auto-increment id column; the other tables repeat that id definition as their
        // primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BaseEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Foreign-key-like columns such as disco_id and user_id are plain nullable INTEGERs with
        // no REFERENCES clause. SQLite therefore does not check that referenced rows exist or
        // cascade deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bills` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customer_id` INTEGER, `disco_id` INTEGER, `reference_no` TEXT, `complaint_no` TEXT, `address` TEXT, `feeder` TEXT, `sub_division` TEXT, `division` TEXT, `bill_owner_first_name` TEXT, `bill_owner_last_name` TEXT, `meter_no` TEXT, `is_three_phase` INTEGER, `bill_type` INTEGER, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT, `user_id` INTEGER, `nick_name` TEXT, `budget` REAL, `billing_cycle` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bill_monthly_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `total_amount` REAL, `total_units` REAL, `due_date` INTEGER, `bill_date` INTEGER, `issue_date` INTEGER, `peak_units` REAL, `off_peak_units` REAL, `peak_rate` REAL, `off_peak_rate` REAL, `cost_per_hour` REAL, `next_slab_days` REAL, `jump_in_bill` REAL, `electricity_cost` REAL, `slab_1_number` INTEGER, `slab_1_rate` REAL, `slab_1_units_consumed` REAL, `slab_2_number` INTEGER, `slab_2_rate` REAL, `slab_2_units_consumed` REAL, `e_duty` REAL, `tv_fee` REAL, `gs_tax` REAL, `nj_sur` REAL, `fc_sur` REAL, `tr_sur` REAL, `income_tax` REAL, `extra_tax` REAL, `further_tax` REAL, `r_stax` REAL, `meter_rent` REAL, `service_rent` REAL, `fpa` REAL, `total_tax_fpa` REAL, `arrear` REAL, `lp_sur` REAL, `late_total_amount` REAL, `subsidies` REAL, `bill_percentage_change` REAL, `adjustment_charges` REAL, `payment` REAL, `has_details` INTEGER, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT, `bill_id` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `discos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `abbreviation` TEXT, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `load_shedding` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_time` TEXT, `end_time` TEXT, `interval` REAL, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT, `bill_id` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_name` TEXT, `last_name` TEXT, `email` TEXT, `password` TEXT, `phone_number` TEXT, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT, `token` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `smartboxes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mac_address` TEXT, `bill_id` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `smartbox_readings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `voltage` REAL, `current` REAL, `true_power` REAL, `energy` REAL, `time` INTEGER, `smartbox_id` INTEGER)");
        // Room's bookkeeping table, holding a single row at id 42 that stores the schema identity
        // hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed to RoomOpenHelper at the end of the
        // delegate. If the two differ, the schema check on open fails even though the tables
        // match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '952c89a9ef5bad6fa6b566f00d215bc2')");
      }

      // Used when Room discards the schema instead of migrating it. room_master_table is left
      // alone here because createAllTables rewrites its row afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BaseEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `bills`");
        _db.execSQL("DROP TABLE IF EXISTS `bill_monthly_details`");
        _db.execSQL("DROP TABLE IF EXISTS `discos`");
        _db.execSQL("DROP TABLE IF EXISTS `load_shedding`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `smartboxes`");
        _db.execSQL("DROP TABLE IF EXISTS `smartbox_readings`");
      }

      // Forwards the creation event to each callback registered on the database builder.
      // mCallbacks can be null when no callbacks were registered, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs every time the database is opened, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle on the database object so DAOs and transactions use this
        // connection.
        mDatabase = _db;
        // The invalidation tracker is set up before user callbacks run. Any callback that queries
        // or observes tables then finds the tracking tables already in place.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. It removes FTS synchronisation triggers so that migrations which
      // rebuild tables do not trip over stale triggers.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is needed after migrating because validateMigration checks the result separately.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // After migrations run, each table is rebuilt in memory as the expected TableInfo and
      // compared with what TableInfo.read finds in the file. The first mismatch throws
      // IllegalStateException with both descriptions, which stops the open instead of letting DAOs
      // run against a wrong schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map size only sets the initial capacity and matches the number of columns the table
        // is expected to have.
        final HashMap<String, TableInfo.Column> _columnsBaseEntity = new HashMap<String, TableInfo.Column>(1);
        // The Column arguments are name, declared type, not-null flag and primary-key position.
        // Here id is NOT NULL at position 1, while every other column below is nullable with
        // position 0.
        _columnsBaseEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaseEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaseEntity = new TableInfo("BaseEntity", _columnsBaseEntity, _foreignKeysBaseEntity, _indicesBaseEntity);
        // Reads the live table's columns, foreign keys and indices from the open database for
        // comparison.
        final TableInfo _existingBaseEntity = TableInfo.read(_db, "BaseEntity");
        // Equality covers columns, foreign keys and indices. A migration that adds an index or
        // changes a column's type or nullability therefore fails here unless this expected
        // description changes as well.
        if (!_infoBaseEntity.equals(_existingBaseEntity)) {
          throw new IllegalStateException("Migration didn't properly handle BaseEntity(com.cynorel.cynorel.trydane.database.entities.BaseEntity).\n"
                  + " Expected:\n" + _infoBaseEntity + "\n"
                  + " Found:\n" + _existingBaseEntity);
        }
        // Expects 21 columns, the same count and order-free set as the bills CREATE statement. A
        // column added to the entity must appear in both places.
        final HashMap<String, TableInfo.Column> _columnsBills = new HashMap<String, TableInfo.Column>(21);
        _columnsBills.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBills.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", false, 0));
        _columnsBills.put("disco_id", new TableInfo.Column("disco_id", "INTEGER", false, 0));
        _columnsBills.put("reference_no", new TableInfo.Column("reference_no", "TEXT", false, 0));
        _columnsBills.put("complaint_no", new TableInfo.Column("complaint_no", "TEXT", false, 0));
        _columnsBills.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsBills.put("feeder", new TableInfo.Column("feeder", "TEXT", false, 0));
        _columnsBills.put("sub_division", new TableInfo.Column("sub_division", "TEXT", false, 0));
        _columnsBills.put("division", new TableInfo.Column("division", "TEXT", false, 0));
        _columnsBills.put("bill_owner_first_name", new TableInfo.Column("bill_owner_first_name", "TEXT", false, 0));
        _columnsBills.put("bill_owner_last_name", new TableInfo.Column("bill_owner_last_name", "TEXT", false, 0));
        _columnsBills.put("meter_no", new TableInfo.Column("meter_no", "TEXT", false, 0));
        _columnsBills.put("is_three_phase", new TableInfo.Column("is_three_phase", "INTEGER", false, 0));
        _columnsBills.put("bill_type", new TableInfo.Column("bill_type", "INTEGER", false, 0));
        _columnsBills.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsBills.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsBills.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0));
        _columnsBills.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0));
        _columnsBills.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
        _columnsBills.put("budget", new TableInfo.Column("budget", "REAL", false, 0));
        _columnsBills.put("billing_cycle", new TableInfo.Column("billing_cycle", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBills = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBills = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBills = new TableInfo("bills", _columnsBills, _foreignKeysBills, _indicesBills);
        final TableInfo _existingBills = TableInfo.read(_db, "bills");
        if (!_infoBills.equals(_existingBills)) {
          throw new IllegalStateException("Migration didn't properly handle bills(com.cynorel.cynorel.trydane.database.entities.Bill).\n"
                  + " Expected:\n" + _infoBills + "\n"
                  + " Found:\n" + _existingBills);
        }
        // bill_monthly_details expects 46 columns. Dates such as due_date and bill_date are stored
        // as INTEGER, while the timestamp columns created_at, updated_at and deleted_at are TEXT,
        // so the two groups are read back differently.
        final HashMap<String, TableInfo.Column> _columnsBillMonthlyDetails = new HashMap<String, TableInfo.Column>(46);
        _columnsBillMonthlyDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBillMonthlyDetails.put("total_amount", new TableInfo.Column("total_amount", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("total_units", new TableInfo.Column("total_units", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("due_date", new TableInfo.Column("due_date", "INTEGER", false, 0));
        _columnsBillMonthlyDetails.put("bill_date", new TableInfo.Column("bill_date", "INTEGER", false, 0));
        _columnsBillMonthlyDetails.put("issue_date", new TableInfo.Column("issue_date", "INTEGER", false, 0));
        _columnsBillMonthlyDetails.put("peak_units", new TableInfo.Column("peak_units", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("off_peak_units", new TableInfo.Column("off_peak_units", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("peak_rate", new TableInfo.Column("peak_rate", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("off_peak_rate", new TableInfo.Column("off_peak_rate", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("cost_per_hour", new TableInfo.Column("cost_per_hour", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("next_slab_days", new TableInfo.Column("next_slab_days", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("jump_in_bill", new TableInfo.Column("jump_in_bill", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("electricity_cost", new TableInfo.Column("electricity_cost", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("slab_1_number", new TableInfo.Column("slab_1_number", "INTEGER", false, 0));
        _columnsBillMonthlyDetails.put("slab_1_rate", new TableInfo.Column("slab_1_rate", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("slab_1_units_consumed", new TableInfo.Column("slab_1_units_consumed", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("slab_2_number", new TableInfo.Column("slab_2_number", "INTEGER", false, 0));
        _columnsBillMonthlyDetails.put("slab_2_rate", new TableInfo.Column("slab_2_rate", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("slab_2_units_consumed", new TableInfo.Column("slab_2_units_consumed", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("e_duty", new TableInfo.Column("e_duty", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("tv_fee", new TableInfo.Column("tv_fee", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("gs_tax", new TableInfo.Column("gs_tax", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("nj_sur", new TableInfo.Column("nj_sur", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("fc_sur", new TableInfo.Column("fc_sur", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("tr_sur", new TableInfo.Column("tr_sur", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("income_tax", new TableInfo.Column("income_tax", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("extra_tax", new TableInfo.Column("extra_tax", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("further_tax", new TableInfo.Column("further_tax", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("r_stax", new TableInfo.Column("r_stax", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("meter_rent", new TableInfo.Column("meter_rent", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("service_rent", new TableInfo.Column("service_rent", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("fpa", new TableInfo.Column("fpa", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("total_tax_fpa", new TableInfo.Column("total_tax_fpa", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("arrear", new TableInfo.Column("arrear", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("lp_sur", new TableInfo.Column("lp_sur", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("late_total_amount", new TableInfo.Column("late_total_amount", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("subsidies", new TableInfo.Column("subsidies", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("bill_percentage_change", new TableInfo.Column("bill_percentage_change", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("adjustment_charges", new TableInfo.Column("adjustment_charges", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("payment", new TableInfo.Column("payment", "REAL", false, 0));
        _columnsBillMonthlyDetails.put("has_details", new TableInfo.Column("has_details", "INTEGER", false, 0));
        _columnsBillMonthlyDetails.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsBillMonthlyDetails.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsBillMonthlyDetails.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0));
        _columnsBillMonthlyDetails.put("bill_id", new TableInfo.Column("bill_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBillMonthlyDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBillMonthlyDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBillMonthlyDetails = new TableInfo("bill_monthly_details", _columnsBillMonthlyDetails, _foreignKeysBillMonthlyDetails, _indicesBillMonthlyDetails);
        final TableInfo _existingBillMonthlyDetails = TableInfo.read(_db, "bill_monthly_details");
        if (!_infoBillMonthlyDetails.equals(_existingBillMonthlyDetails)) {
          throw new IllegalStateException("Migration didn't properly handle bill_monthly_details(com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail).\n"
                  + " Expected:\n" + _infoBillMonthlyDetails + "\n"
                  + " Found:\n" + _existingBillMonthlyDetails);
        }
        // discos has no link columns; bills point to it through disco_id.
        final HashMap<String, TableInfo.Column> _columnsDiscos = new HashMap<String, TableInfo.Column>(6);
        _columnsDiscos.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDiscos.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDiscos.put("abbreviation", new TableInfo.Column("abbreviation", "TEXT", false, 0));
        _columnsDiscos.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsDiscos.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsDiscos.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscos = new TableInfo("discos", _columnsDiscos, _foreignKeysDiscos, _indicesDiscos);
        final TableInfo _existingDiscos = TableInfo.read(_db, "discos");
        if (!_infoDiscos.equals(_existingDiscos)) {
          throw new IllegalStateException("Migration didn't properly handle discos(com.cynorel.cynorel.trydane.database.entities.Disco).\n"
                  + " Expected:\n" + _infoDiscos + "\n"
                  + " Found:\n" + _existingDiscos);
        }
        // load_shedding keeps start_time and end_time as TEXT next to a REAL interval, and ties
        // rows to a bill only through bill_id.
        final HashMap<String, TableInfo.Column> _columnsLoadShedding = new HashMap<String, TableInfo.Column>(8);
        _columnsLoadShedding.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLoadShedding.put("start_time", new TableInfo.Column("start_time", "TEXT", false, 0));
        _columnsLoadShedding.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0));
        _columnsLoadShedding.put("interval", new TableInfo.Column("interval", "REAL", false, 0));
        _columnsLoadShedding.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsLoadShedding.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsLoadShedding.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0));
        _columnsLoadShedding.put("bill_id", new TableInfo.Column("bill_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoadShedding = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoadShedding = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoadShedding = new TableInfo("load_shedding", _columnsLoadShedding, _foreignKeysLoadShedding, _indicesLoadShedding);
        final TableInfo _existingLoadShedding = TableInfo.read(_db, "load_shedding");
        if (!_infoLoadShedding.equals(_existingLoadShedding)) {
          throw new IllegalStateException("Migration didn't properly handle load_shedding(com.cynorel.cynorel.trydane.database.entities.LoadShedding).\n"
                  + " Expected:\n" + _infoLoadShedding + "\n"
                  + " Found:\n" + _existingLoadShedding);
        }
        // The users table check also covers the token column, which sits last in the CREATE
        // statement but can be anywhere in this map because comparison is by name.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(10);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUsers.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsUsers.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUsers.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsUsers.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsUsers.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsUsers.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsUsers.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0));
        _columnsUsers.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (!_infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.cynorel.cynorel.trydane.database.entities.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // smartboxes hold only a MAC address string and the bill they belong to.
        final HashMap<String, TableInfo.Column> _columnsSmartboxes = new HashMap<String, TableInfo.Column>(3);
        _columnsSmartboxes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSmartboxes.put("mac_address", new TableInfo.Column("mac_address", "TEXT", false, 0));
        _columnsSmartboxes.put("bill_id", new TableInfo.Column("bill_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSmartboxes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSmartboxes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSmartboxes = new TableInfo("smartboxes", _columnsSmartboxes, _foreignKeysSmartboxes, _indicesSmartboxes);
        final TableInfo _existingSmartboxes = TableInfo.read(_db, "smartboxes");
        if (!_infoSmartboxes.equals(_existingSmartboxes)) {
          throw new IllegalStateException("Migration didn't properly handle smartboxes(com.cynorel.cynorel.trydane.database.entities.Smartbox).\n"
                  + " Expected:\n" + _infoSmartboxes + "\n"
                  + " Found:\n" + _existingSmartboxes);
        }
        // smartbox_readings link to a smartbox through smartbox_id. The time column is INTEGER
        // while the measurements are REAL.
        final HashMap<String, TableInfo.Column> _columnsSmartboxReadings = new HashMap<String, TableInfo.Column>(7);
        _columnsSmartboxReadings.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSmartboxReadings.put("voltage", new TableInfo.Column("voltage", "REAL", false, 0));
        _columnsSmartboxReadings.put("current", new TableInfo.Column("current", "REAL", false, 0));
        _columnsSmartboxReadings.put("true_power", new TableInfo.Column("true_power", "REAL", false, 0));
        _columnsSmartboxReadings.put("energy", new TableInfo.Column("energy", "REAL", false, 0));
        _columnsSmartboxReadings.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
        _columnsSmartboxReadings.put("smartbox_id", new TableInfo.Column("smartbox_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSmartboxReadings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSmartboxReadings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSmartboxReadings = new TableInfo("smartbox_readings", _columnsSmartboxReadings, _foreignKeysSmartboxReadings, _indicesSmartboxReadings);
        final TableInfo _existingSmartboxReadings = TableInfo.read(_db, "smartbox_readings");
        if (!_infoSmartboxReadings.equals(_existingSmartboxReadings)) {
          throw new IllegalStateException("Migration didn't properly handle smartbox_readings(com.cynorel.cynorel.trydane.database.entities.SmartboxReading).\n"
                  + " Expected:\n" + _infoSmartboxReadings + "\n"
                  + " Found:\n" + _existingSmartboxReadings);
        }
      }
    }, "952c89a9ef5bad6fa6b566f00d215bc2", "f89c06316c492365552d263ffd3b677f");
    // The callback built above is the only place where create, open and migrate logic reaches the
    // platform helper; the file name comes from the database builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite implementation backs the helper; this
    // method only supplies name and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables Room watches for changes. An observable query on a table left out of this
   * list would not be refreshed after writes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The same eight tables in the same order as createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BaseEntity","bills","bill_monthly_details","discos","load_shedding","users","smartboxes","smartbox_readings");
  }

  /**
   * Deletes every row in every table but keeps the schema and the hash row in room_master_table.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below can block for a
    // long time.
    super.assertNotMainThread();
    // The writable handle is used for the deletes and, after the transaction ends, for the
    // checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls everything back, so no table is left half cleared.
      super.beginTransaction();
      // DELETE FROM removes rows but, for AUTOINCREMENT tables, leaves their counters in
      // sqlite_sequence. New rows keep numbering from the highest id used before, so a table whose
      // top id was 40 gets 41 next, not 1.
      _db.execSQL("DELETE FROM `BaseEntity`");
      _db.execSQL("DELETE FROM `bills`");
      _db.execSQL("DELETE FROM `bill_monthly_details`");
      _db.execSQL("DELETE FROM `discos`");
      _db.execSQL("DELETE FROM `load_shedding`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `smartboxes`");
      _db.execSQL("DELETE FROM `smartbox_readings`");
      // Marks the transaction for commit. This only happens once every delete above has succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed before the
      // cleanup below.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deleted pages are moved into the main file
      // before VACUUM compacts it. The returned cursor is closed at once because only the side
      // effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. The check skips compaction when the caller is
      // still inside an outer transaction, for example when clearAllTables was itself called
      // within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the shared BillDao. The first check is lock-free, so after initialisation callers
   * never contend for the lock.
   */
  @Override
  public BillDao billDao() {
    if (_billDao != null) {
      return _billDao;
    } else {
      // Locking on this serialises the first construction across threads.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // unlocked check and acquiring the lock. Without this second test, two instances could be
        // created and one would be lost.
        if(_billDao == null) {
          _billDao = new BillDao_Impl(this);
        }
        return _billDao;
      }
    }
  }

  /**
   * Same lazy pattern as billDao(). It locks on the same object, so concurrent first calls to
   * different getters also wait on each other.
   */
  @Override
  public BillMonthlyDetailDao billMonthlyDetailDao() {
    if (_billMonthlyDetailDao != null) {
      return _billMonthlyDetailDao;
    } else {
      synchronized(this) {
        if(_billMonthlyDetailDao == null) {
          _billMonthlyDetailDao = new BillMonthlyDetailDao_Impl(this);
        }
        return _billMonthlyDetailDao;
      }
    }
  }

  /**
   * Lazily builds the DiscoDao once and then returns the cached instance on every later call.
   */
  @Override
  public DiscoDao discoDao() {
    if (_discoDao != null) {
      return _discoDao;
    } else {
      synchronized(this) {
        if(_discoDao == null) {
          _discoDao = new DiscoDao_Impl(this);
        }
        return _discoDao;
      }
    }
  }

  /**
   * Returns the single LoadSheddingDao bound to this database, creating it on first use under the
   * shared lock.
   */
  @Override
  public LoadSheddingDao loadSheddingDao() {
    if (_loadSheddingDao != null) {
      return _loadSheddingDao;
    } else {
      synchronized(this) {
        if(_loadSheddingDao == null) {
          _loadSheddingDao = new LoadSheddingDao_Impl(this);
        }
        return _loadSheddingDao;
      }
    }
  }

  /**
   * The UserDao is created with this database instance, so it shares the same connection and
   * invalidation tracker as the other DAOs.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same double-checked creation for SmartboxDao. After the first call, later calls return the
   * volatile field directly.
   */
  @Override
  public SmartboxDao smartboxDao() {
    if (_smartboxDao != null) {
      return _smartboxDao;
    } else {
      synchronized(this) {
        if(_smartboxDao == null) {
          _smartboxDao = new SmartboxDao_Impl(this);
        }
        return _smartboxDao;
      }
    }
  }

  /**
   * Last DAO getter. It follows the same rule: at most one SmartboxReadingDao_Impl per database
   * object, published through the volatile field.
   */
  @Override
  public SmartboxReadingDao smartboxReadingDao() {
    if (_smartboxReadingDao != null) {
      return _smartboxReadingDao;
    } else {
      synchronized(this) {
        if(_smartboxReadingDao == null) {
          _smartboxReadingDao = new SmartboxReadingDao_Impl(this);
        }
        return _smartboxReadingDao;
      }
    }
  }
}
