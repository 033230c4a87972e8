/*
 * Stores, changes and reads rows of the bill_monthly_details table as BillMonthlyDetail objects
 * through a Room database. The constructor builds three statement adapters once: one for INSERT OR
 * IGNORE, one for DELETE by id and one for UPDATE by id, each with the code that binds entity
 * fields to positional parameters. The insert, delete and update methods wrap each whole batch in
 * one transaction around those adapters. Four query methods return LiveData whose SQL runs again
 * each time Room's invalidation tracker reports a change to the table, while getNotIds runs once
 * on the calling thread. Each read maps cursor columns back onto new entities by column name,
 * turning SQL NULL into null fields and stored Long values into Date through Converters.
 */
package com.cynorel.cynorel.trydane.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynorel.cynorel.trydane.database.Converters;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements BillMonthlyDetailDao against one RoomDatabase. All state is set in the constructor
 * and is final: the database handle and three adapters whose SQL text never changes. That lets one
 * instance serve every caller. Each write method opens its own transaction on __db. Each query
 * method acquires its own RoomSQLiteQuery, so calls on one instance share no statement between
 * them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BillMonthlyDetailDao_Impl implements BillMonthlyDetailDao {
    // The database that every adapter, transaction and cursor in this class goes through. The
    // LiveData queries also reach its invalidation tracker through this field, so writes made here
    // and reads made here see the same table.
    private final RoomDatabase __db;

    // Holds the INSERT OR IGNORE text and the binder for all 46 columns. Both insert overloads
    // reuse it, so a change to the column list must be made in createQuery and bind together.
    private final EntityInsertionAdapter<BillMonthlyDetail> __insertionAdapterOfBillMonthlyDetail;

    // Deletes by primary key only. The two delete overloads share it, and it reads no field but id
    // from the entity passed in.
    private final EntityDeletionOrUpdateAdapter<BillMonthlyDetail> __deletionAdapterOfBillMonthlyDetail;

    // Rewrites every column of the row whose id matches the entity's id. The two update overloads
    // share it. Its bind fills 47 parameters where the insert binder fills 46.
    private final EntityDeletionOrUpdateAdapter<BillMonthlyDetail> __updateAdapterOfBillMonthlyDetail;

    // Takes the database that owns bill_monthly_details and passes it to each adapter, so the
    // adapters' statements run against the same database that the transactions in the write
    // methods open and close.
    public BillMonthlyDetailDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Anonymous subclass. Room calls createQuery for the SQL and bind once per entity, so bind
        // must fill every placeholder on each call or a value bound for the previous entity could
        // be left in place.
        this.__insertionAdapterOfBillMonthlyDetail = new EntityInsertionAdapter<BillMonthlyDetail>(__db) {
            @Override
            public String createQuery() {
                // Lists 46 columns and 46 placeholders in the same order as the binds below. OR
                // IGNORE makes SQLite skip a row that breaks a uniqueness or key constraint
                // instead of failing the batch. nullif(?, 0) turns an id of 0 into NULL. When id
                // is the table's integer primary key, SQLite then assigns the key, so a new entity
                // left at id 0 gets a fresh row id while a non-zero id is stored as given.
                return "INSERT OR IGNORE INTO `bill_monthly_details`(`id`,`total_amount`,`total_units`,`due_date`,`bill_date`,`issue_date`,`peak_units`,`off_peak_units`,`peak_rate`,`off_peak_rate`,`cost_per_hour`,`next_slab_days`,`jump_in_bill`,`electricity_cost`,`slab_1_number`,`slab_1_rate`,`slab_1_units_consumed`,`slab_2_number`,`slab_2_rate`,`slab_2_units_consumed`,`e_duty`,`tv_fee`,`gs_tax`,`nj_sur`,`fc_sur`,`tr_sur`,`income_tax`,`extra_tax`,`further_tax`,`r_stax`,`meter_rent`,`service_rent`,`fpa`,`total_tax_fpa`,`arrear`,`lp_sur`,`late_total_amount`,`subsidies`,`bill_percentage_change`,`adjustment_charges`,`payment`,`has_details`,`created_at`,`updated_at`,`deleted_at`,`bill_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BillMonthlyDetail value) {
                // Index 1 feeds the nullif above. The id is bound with no null branch, unlike the
                // columns after it, so a 0 here is what lets the database choose the key.
                stmt.bindLong(1, value.id);
                // Each boxed Float column follows this pattern: a null field binds SQL NULL,
                // anything else is widened to double for bindDouble. Widening is exact. For
                // example, 12.5f is stored as 12.5, and 0.1f is stored as 0.10000000149011612,
                // which getFloat later narrows back to 0.1f.
                if (value.totalAmount == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindDouble(2, value.totalAmount);
                }
                if (value.totalUnits == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindDouble(3, value.totalUnits);
                }
                // Dates pass through Converters.toTimestamp first. Only the Long it returns
                // decides the branch: a null result binds NULL, otherwise the value goes to
                // due_date at index 4. The same order is used for bill_date (5) and issue_date (6)
                // just below.
                final Long _tmp = Converters.toTimestamp(value.dueDate);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                // bill_date is the column that getByBillIdAndDate matches exactly and that the
                // other lists sort or filter on. Whatever the converter produces here is what
                // those queries compare against.
                final Long _tmp_1 = Converters.toTimestamp(value.billDate);
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }
                final Long _tmp_2 = Converters.toTimestamp(value.issueDate);
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_2);
                }
                // Indexes 7 to 10 carry the peak and off-peak unit and rate figures. Each one is
                // nullable on its own, so a bill with peak units but no peak rate is stored with
                // just that one column NULL.
                if (value.peakUnits == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindDouble(7, value.peakUnits);
                }
                if (value.offPeakUnits == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindDouble(8, value.offPeakUnits);
                }
                if (value.peakRate == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindDouble(9, value.peakRate);
                }
                if (value.offPeakRate == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindDouble(10, value.offPeakRate);
                }
                // Indexes 11 to 14 continue with boxed Float values. next_slab_days is a Float on
                // the entity too, so a fractional day count such as 2.5 is stored as it is and is
                // not rounded.
                if (value.costPerHour == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindDouble(11, value.costPerHour);
                }
                if (value.nextSlabDays == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindDouble(12, value.nextSlabDays);
                }
                if (value.jumpInBill == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindDouble(13, value.jumpInBill);
                }
                if (value.electricityCost == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindDouble(14, value.electricityCost);
                }
                // slab_1_number is bound with bindLong because the field is a boxed Integer. The
                // matching read uses getInt, so a value beyond int range could not make the round
                // trip.
                if (value.slab1Number == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.slab1Number);
                }
                // Indexes 16 and 17 hold the first slab's rate and units. The second slab repeats
                // the same three-column layout at indexes 18 to 20.
                if (value.slab1Rate == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindDouble(16, value.slab1Rate);
                }
                if (value.slab1UnitsConsumed == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindDouble(17, value.slab1UnitsConsumed);
                }
                // Second-slab number, again an Integer bound as long. It is independent of
                // slab_1_number: either may be NULL while the other holds a value.
                if (value.slab2Number == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.slab2Number);
                }
                if (value.slab2Rate == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindDouble(19, value.slab2Rate);
                }
                if (value.slab2UnitsConsumed == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindDouble(20, value.slab2UnitsConsumed);
                }
                // Indexes 21 to 34 are the charge columns, each a nullable Float bound the same
                // way. Reordering any of them here without reordering the column list in
                // createQuery would store each amount in its neighbour's column without raising
                // any error.
                if (value.eDuty == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindDouble(21, value.eDuty);
                }
                if (value.tvFee == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindDouble(22, value.tvFee);
                }
                if (value.gsTax == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindDouble(23, value.gsTax);
                }
                if (value.njSur == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindDouble(24, value.njSur);
                }
                if (value.fcSur == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindDouble(25, value.fcSur);
                }
                if (value.trSur == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindDouble(26, value.trSur);
                }
                // income_tax sits at index 27, between tr_sur (26) and extra_tax (28). The index
                // numbers count positions in the column list in createQuery and have nothing to do
                // with field order in the entity class.
                if (value.incomeTax == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindDouble(27, value.incomeTax);
                }
                if (value.extraTax == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindDouble(28, value.extraTax);
                }
                if (value.furtherTax == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindDouble(29, value.furtherTax);
                }
                if (value.rStax == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindDouble(30, value.rStax);
                }
                if (value.meterRent == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindDouble(31, value.meterRent);
                }
                if (value.serviceRent == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindDouble(32, value.serviceRent);
                }
                if (value.fpa == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindDouble(33, value.fpa);
                }
                // total_tax_fpa is stored as its own column from the entity field and is not
                // computed from the tax and fpa columns above. Callers must set it themselves if
                // it is meant to equal their sum.
                if (value.totalTaxFpa == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindDouble(34, value.totalTaxFpa);
                }
                // Indexes 35 to 37 hold arrear, lp_sur and late_total_amount, again independent
                // nullable Floats. late_total_amount is whatever the caller set and is not derived
                // here.
                if (value.arrear == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindDouble(35, value.arrear);
                }
                if (value.lpSur == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindDouble(36, value.lpSur);
                }
                if (value.lateTotalAmount == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindDouble(37, value.lateTotalAmount);
                }
                if (value.subsidies == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindDouble(38, value.subsidies);
                }
                // bill_percentage_change and the neighbouring adjustment and payment columns,
                // indexes 39 to 41, follow the same NULL-or-double rule.
                if (value.billPercentageChange == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindDouble(39, value.billPercentageChange);
                }
                if (value.adjustmentCharges == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindDouble(40, value.adjustmentCharges);
                }
                if (value.payment == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindDouble(41, value.payment);
                }
                // has_details is an Integer bound as long. getBillMonthlyDetailsWithoutDetails
                // selects has_details = 0, so a row saved with null here shows in neither that
                // query nor one for 1, because SQL NULL never compares equal to a number.
                if (value.hasDetails == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindLong(42, value.hasDetails);
                }
                // The three timestamp-like columns 43 to 45 are Strings and are stored as text
                // just as they are. They do not go through Converters, so their format is whatever
                // the caller supplies.
                if (value.createdAt == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.createdAt);
                }
                if (value.updatedAt == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.updatedAt);
                }
                if (value.deletedAt == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.deletedAt);
                }
                // bill_id is the last parameter, 46. Every LiveData query filters on it, so an
                // entity saved with a null billId is never returned by any of them. Only
                // getNotIds, which ignores bill_id, can still reach it.
                if (value.billId == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindLong(46, value.billId);
                }
            }
        };
        // Delete adapter. Room runs its statement once per entity and adds up the rows each run
        // removes.
        this.__deletionAdapterOfBillMonthlyDetail = new EntityDeletionOrUpdateAdapter<BillMonthlyDetail>(__db) {
            @Override
            public String createQuery() {
                // Matches on id alone. An entity whose id has no row removes nothing and adds 0 to
                // the total, and no error is raised.
                return "DELETE FROM `bill_monthly_details` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BillMonthlyDetail value) {
                // Only the key is bound. An entity built with just its id set, like those returned
                // by getNotIds, is enough to delete its row.
                stmt.bindLong(1, value.id);
            }
        };
        // Update adapter. Its bind fills the 46 SET values in insert order and then the WHERE key.
        this.__updateAdapterOfBillMonthlyDetail = new EntityDeletionOrUpdateAdapter<BillMonthlyDetail>(__db) {
            @Override
            public String createQuery() {
                // 46 SET placeholders plus one in WHERE make 47 parameters. OR ABORT stops the
                // current statement on a constraint violation and throws, which then rolls back
                // the surrounding transaction in update. Unlike the insert, nothing is ignored.
                return "UPDATE OR ABORT `bill_monthly_details` SET `id` = ?,`total_amount` = ?,`total_units` = ?,`due_date` = ?,`bill_date` = ?,`issue_date` = ?,`peak_units` = ?,`off_peak_units` = ?,`peak_rate` = ?,`off_peak_rate` = ?,`cost_per_hour` = ?,`next_slab_days` = ?,`jump_in_bill` = ?,`electricity_cost` = ?,`slab_1_number` = ?,`slab_1_rate` = ?,`slab_1_units_consumed` = ?,`slab_2_number` = ?,`slab_2_rate` = ?,`slab_2_units_consumed` = ?,`e_duty` = ?,`tv_fee` = ?,`gs_tax` = ?,`nj_sur` = ?,`fc_sur` = ?,`tr_sur` = ?,`income_tax` = ?,`extra_tax` = ?,`further_tax` = ?,`r_stax` = ?,`meter_rent` = ?,`service_rent` = ?,`fpa` = ?,`total_tax_fpa` = ?,`arrear` = ?,`lp_sur` = ?,`late_total_amount` = ?,`subsidies` = ?,`bill_percentage_change` = ?,`adjustment_charges` = ?,`payment` = ?,`has_details` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`bill_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BillMonthlyDetail value) {
                // Here id is bound straight into SET with no nullif, so the row keeps the id it is
                // matched by. The key is written back unchanged and does not move.
                stmt.bindLong(1, value.id);
                if (value.totalAmount == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindDouble(2, value.totalAmount);
                }
                if (value.totalUnits == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindDouble(3, value.totalUnits);
                }
                // The same Converters step as on insert. If the entity's dueDate converts to null,
                // the update sets the stored due_date to NULL, because every column is rewritten
                // whether or not the caller changed it.
                final Long _tmp = Converters.toTimestamp(value.dueDate);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                final Long _tmp_1 = Converters.toTimestamp(value.billDate);
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }
                final Long _tmp_2 = Converters.toTimestamp(value.issueDate);
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_2);
                }
                if (value.peakUnits == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindDouble(7, value.peakUnits);
                }
                if (value.offPeakUnits == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindDouble(8, value.offPeakUnits);
                }
                if (value.peakRate == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindDouble(9, value.peakRate);
                }
                if (value.offPeakRate == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindDouble(10, value.offPeakRate);
                }
                if (value.costPerHour == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindDouble(11, value.costPerHour);
                }
                if (value.nextSlabDays == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindDouble(12, value.nextSlabDays);
                }
                if (value.jumpInBill == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindDouble(13, value.jumpInBill);
                }
                if (value.electricityCost == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindDouble(14, value.electricityCost);
                }
                // The same Integer-as-long binding as on insert. A partly filled entity passed to
                // update wipes any column it leaves null, so callers should load the full row,
                // change it, and pass it back.
                if (value.slab1Number == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.slab1Number);
                }
                if (value.slab1Rate == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindDouble(16, value.slab1Rate);
                }
                if (value.slab1UnitsConsumed == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindDouble(17, value.slab1UnitsConsumed);
                }
                if (value.slab2Number == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.slab2Number);
                }
                if (value.slab2Rate == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindDouble(19, value.slab2Rate);
                }
                if (value.slab2UnitsConsumed == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindDouble(20, value.slab2UnitsConsumed);
                }
                if (value.eDuty == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindDouble(21, value.eDuty);
                }
                if (value.tvFee == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindDouble(22, value.tvFee);
                }
                if (value.gsTax == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindDouble(23, value.gsTax);
                }
                if (value.njSur == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindDouble(24, value.njSur);
                }
                if (value.fcSur == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindDouble(25, value.fcSur);
                }
                if (value.trSur == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindDouble(26, value.trSur);
                }
                if (value.incomeTax == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindDouble(27, value.incomeTax);
                }
                if (value.extraTax == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindDouble(28, value.extraTax);
                }
                if (value.furtherTax == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindDouble(29, value.furtherTax);
                }
                if (value.rStax == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindDouble(30, value.rStax);
                }
                if (value.meterRent == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindDouble(31, value.meterRent);
                }
                if (value.serviceRent == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindDouble(32, value.serviceRent);
                }
                if (value.fpa == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindDouble(33, value.fpa);
                }
                if (value.totalTaxFpa == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindDouble(34, value.totalTaxFpa);
                }
                if (value.arrear == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindDouble(35, value.arrear);
                }
                if (value.lpSur == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindDouble(36, value.lpSur);
                }
                if (value.lateTotalAmount == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindDouble(37, value.lateTotalAmount);
                }
                if (value.subsidies == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindDouble(38, value.subsidies);
                }
                if (value.billPercentageChange == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindDouble(39, value.billPercentageChange);
                }
                if (value.adjustmentCharges == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindDouble(40, value.adjustmentCharges);
                }
                if (value.payment == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindDouble(41, value.payment);
                }
                // Updating has_details from 0 to 1 makes the row drop out of
                // getBillMonthlyDetailsWithoutDetails on that LiveData's next refresh, since this
                // write invalidates the table.
                if (value.hasDetails == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindLong(42, value.hasDetails);
                }
                if (value.createdAt == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, value.createdAt);
                }
                if (value.updatedAt == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.updatedAt);
                }
                if (value.deletedAt == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.deletedAt);
                }
                // bill_id is rewritten too, so update can move a row to a different bill. That
                // changes which bill-filtered LiveData lists it appears in.
                if (value.billId == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindLong(46, value.billId);
                }
                // Parameter 47 is the WHERE key and gets the same id as parameter 1. An entity
                // whose id is not in the table matches nothing, adds 0 to update's count and
                // inserts nothing.
                stmt.bindLong(47, value.id);
            }
        };
    }

    // Inserts all given entities in one transaction and returns their row ids in argument order. A
    // row skipped by OR IGNORE is reported as -1 in its slot. For example, inserting [new, clash,
    // new] could give [7, -1, 8].
    @Override
    public long[] insert(final BillMonthlyDetail... entities) {
        // Checks that the caller is not inside a suspending (coroutine) transaction before it
        // opens a blocking one on this thread.
        __db.assertNotSuspendingTransaction();
        // One transaction for the whole batch, so the inserts either all commit or all roll back,
        // and observers see a single change.
        __db.beginTransaction();
        try {
            // Runs the shared INSERT once per entity, binding each in turn, and collects what each
            // run returns.
            long[] _result = __insertionAdapterOfBillMonthlyDetail.insertAndReturnIdsArray(entities);
            // Only reached when every insert returned without throwing. Marking success here is
            // what lets endTransaction commit.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // In finally so the transaction always closes. If an insert threw before
            // setTransactionSuccessful, this rolls back the rows already inserted in the same
            // call.
            __db.endTransaction();
        }
    }

    // List form of insert. It behaves the same way but returns boxed ids in list order, with -1
    // for each ignored row.
    @Override
    public List<Long> insert(final List<BillMonthlyDetail> detailsList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An empty list runs no statement and returns an empty list, still inside a
            // transaction that commits with nothing in it.
            List<Long> _result = __insertionAdapterOfBillMonthlyDetail.insertAndReturnIdsList(detailsList);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes each given entity by id in one transaction and returns how many rows were actually
    // removed, which can be lower than the number passed in.
    @Override
    public int delete(final BillMonthlyDetail... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple runs the DELETE per entity and adds up each run's changed-row count.
            // For example, three entities where one id is already gone give 1 + 1 + 0 = 2.
            _total += __deletionAdapterOfBillMonthlyDetail.handleMultiple(entities);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            // Ends the transaction on every path. An exception from any delete undoes the deletes
            // before it.
            __db.endTransaction();
        }
    }

    // List form of delete. Duplicates in the list delete once: the repeat matches no row and adds
    // 0.
    @Override
    public int delete(final List<BillMonthlyDetail> detailsList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __deletionAdapterOfBillMonthlyDetail.handleMultiple(detailsList);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // Rewrites each given entity's row by id in one transaction and returns the number of rows
    // changed.
    @Override
    public int update(final BillMonthlyDetail... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // Total from per-entity runs. Two entities with existing ids and one with an unknown
            // id give 2. An OR ABORT failure throws out of here, so no count is returned.
            _total += __updateAdapterOfBillMonthlyDetail.handleMultiple(entities);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            // Closes the transaction in all cases. After an abort, the rows updated earlier in the
            // batch are rolled back with it.
            __db.endTransaction();
        }
    }

    // List form of update, with the same counting and rollback rules as the varargs form.
    @Override
    public int update(final List<BillMonthlyDetail> detailsList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __updateAdapterOfBillMonthlyDetail.handleMultiple(detailsList);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // Returns a LiveData holding at most one entity for the given bill and exact bill date, or
    // null when none matches. The statement is bound once here and rerun on each refresh.
    @Override
    public LiveData<BillMonthlyDetail> getByBillIdAndDate(final int billId, final Date date) {
        // bill_date is compared for exact equality against the converted timestamp, so the Date
        // passed in must convert to exactly the stored value. LIMIT 1 means that when several rows
        // share bill and date, the database's own row order decides which one is returned.
        final String _sql = "SELECT * FROM bill_monthly_details WHERE bill_id = ? AND bill_date=? LIMIT 1";
        // Takes a pooled statement sized for two parameters. It is held by the callable below for
        // as long as the LiveData lives, and is not released after one run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The int billId is widened to long for binding. Every value of int fits, so no overflow
        // is possible.
        _statement.bindLong(_argIndex, billId);
        _argIndex = 2;
        // The date goes through the same converter used on write. If it yields null, NULL is
        // bound, bill_date = NULL is never true in SQL, and the LiveData emits null.
        final Long _tmp = Converters.toTimestamp(date);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        // Room watches bill_monthly_details and runs call() again on its query executor whenever
        // that table is invalidated, including by the write methods above. The false flag means
        // each run is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"bill_monthly_details"}, false, new Callable<BillMonthlyDetail>() {
            @Override
            public BillMonthlyDetail call() throws Exception {
                // Each refresh queries with the same bound statement. The false flag asks DBUtil
                // for no in-memory copy of the cursor, so rows are read straight from the result.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Columns are looked up by name on each run, so the reads below do not depend
                    // on the column order of SELECT *. A missing column makes the lookup throw,
                    // and the refresh fails without emitting.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
                    final int _cursorIndexOfTotalUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "total_units");
                    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
                    final int _cursorIndexOfBillDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_date");
                    final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
                    final int _cursorIndexOfPeakUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "peak_units");
                    final int _cursorIndexOfOffPeakUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "off_peak_units");
                    final int _cursorIndexOfPeakRate = CursorUtil.getColumnIndexOrThrow(_cursor, "peak_rate");
                    final int _cursorIndexOfOffPeakRate = CursorUtil.getColumnIndexOrThrow(_cursor, "off_peak_rate");
                    final int _cursorIndexOfCostPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_per_hour");
                    final int _cursorIndexOfNextSlabDays = CursorUtil.getColumnIndexOrThrow(_cursor, "next_slab_days");
                    final int _cursorIndexOfJumpInBill = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_in_bill");
                    final int _cursorIndexOfElectricityCost = CursorUtil.getColumnIndexOrThrow(_cursor, "electricity_cost");
                    final int _cursorIndexOfSlab1Number = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_1_number");
                    final int _cursorIndexOfSlab1Rate = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_1_rate");
                    final int _cursorIndexOfSlab1UnitsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_1_units_consumed");
                    final int _cursorIndexOfSlab2Number = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_2_number");
                    final int _cursorIndexOfSlab2Rate = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_2_rate");
                    final int _cursorIndexOfSlab2UnitsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_2_units_consumed");
                    final int _cursorIndexOfEDuty = CursorUtil.getColumnIndexOrThrow(_cursor, "e_duty");
                    final int _cursorIndexOfTvFee = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_fee");
                    final int _cursorIndexOfGsTax = CursorUtil.getColumnIndexOrThrow(_cursor, "gs_tax");
                    final int _cursorIndexOfNjSur = CursorUtil.getColumnIndexOrThrow(_cursor, "nj_sur");
                    final int _cursorIndexOfFcSur = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_sur");
                    final int _cursorIndexOfTrSur = CursorUtil.getColumnIndexOrThrow(_cursor, "tr_sur");
                    final int _cursorIndexOfIncomeTax = CursorUtil.getColumnIndexOrThrow(_cursor, "income_tax");
                    final int _cursorIndexOfExtraTax = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_tax");
                    final int _cursorIndexOfFurtherTax = CursorUtil.getColumnIndexOrThrow(_cursor, "further_tax");
                    final int _cursorIndexOfRStax = CursorUtil.getColumnIndexOrThrow(_cursor, "r_stax");
                    final int _cursorIndexOfMeterRent = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_rent");
                    final int _cursorIndexOfServiceRent = CursorUtil.getColumnIndexOrThrow(_cursor, "service_rent");
                    final int _cursorIndexOfFpa = CursorUtil.getColumnIndexOrThrow(_cursor, "fpa");
                    final int _cursorIndexOfTotalTaxFpa = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_fpa");
                    final int _cursorIndexOfArrear = CursorUtil.getColumnIndexOrThrow(_cursor, "arrear");
                    final int _cursorIndexOfLpSur = CursorUtil.getColumnIndexOrThrow(_cursor, "lp_sur");
                    final int _cursorIndexOfLateTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "late_total_amount");
                    final int _cursorIndexOfSubsidies = CursorUtil.getColumnIndexOrThrow(_cursor, "subsidies");
                    final int _cursorIndexOfBillPercentageChange = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_percentage_change");
                    final int _cursorIndexOfAdjustmentCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustment_charges");
                    final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
                    final int _cursorIndexOfHasDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "has_details");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
                    final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
                    final BillMonthlyDetail _result;
                    // With LIMIT 1 there is at most one row. moveToFirst returning false means no
                    // match, which leads to the null result below.
                    if (_cursor.moveToFirst()) {
                        _result = new BillMonthlyDetail();
                        // id is read with no isNull branch. Together with the unconditional bind
                        // on write, this treats id as always present.
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                        // Each Float column is read behind an isNull test because getFloat has no
                        // way to return null for a SQL NULL. Without the test a missing amount
                        // would come back as a number instead of staying null.
                        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                            _result.totalAmount = null;
                        } else {
                            _result.totalAmount = _cursor.getFloat(_cursorIndexOfTotalAmount);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalUnits)) {
                            _result.totalUnits = null;
                        } else {
                            _result.totalUnits = _cursor.getFloat(_cursorIndexOfTotalUnits);
                        }
                        // Date columns are read into a nullable Long first, then handed to
                        // Converters.fromTimestamp. A NULL column therefore reaches the converter
                        // as null, not as 0.
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDueDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfDueDate);
                        }
                        _result.dueDate = Converters.fromTimestamp(_tmp_1);
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfBillDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfBillDate);
                        }
                        _result.billDate = Converters.fromTimestamp(_tmp_2);
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfIssueDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfIssueDate);
                        }
                        _result.issueDate = Converters.fromTimestamp(_tmp_3);
                        if (_cursor.isNull(_cursorIndexOfPeakUnits)) {
                            _result.peakUnits = null;
                        } else {
                            _result.peakUnits = _cursor.getFloat(_cursorIndexOfPeakUnits);
                        }
                        if (_cursor.isNull(_cursorIndexOfOffPeakUnits)) {
                            _result.offPeakUnits = null;
                        } else {
                            _result.offPeakUnits = _cursor.getFloat(_cursorIndexOfOffPeakUnits);
                        }
                        if (_cursor.isNull(_cursorIndexOfPeakRate)) {
                            _result.peakRate = null;
                        } else {
                            _result.peakRate = _cursor.getFloat(_cursorIndexOfPeakRate);
                        }
                        if (_cursor.isNull(_cursorIndexOfOffPeakRate)) {
                            _result.offPeakRate = null;
                        } else {
                            _result.offPeakRate = _cursor.getFloat(_cursorIndexOfOffPeakRate);
                        }
                        if (_cursor.isNull(_cursorIndexOfCostPerHour)) {
                            _result.costPerHour = null;
                        } else {
                            _result.costPerHour = _cursor.getFloat(_cursorIndexOfCostPerHour);
                        }
                        if (_cursor.isNull(_cursorIndexOfNextSlabDays)) {
                            _result.nextSlabDays = null;
                        } else {
                            _result.nextSlabDays = _cursor.getFloat(_cursorIndexOfNextSlabDays);
                        }
                        if (_cursor.isNull(_cursorIndexOfJumpInBill)) {
                            _result.jumpInBill = null;
                        } else {
                            _result.jumpInBill = _cursor.getFloat(_cursorIndexOfJumpInBill);
                        }
                        if (_cursor.isNull(_cursorIndexOfElectricityCost)) {
                            _result.electricityCost = null;
                        } else {
                            _result.electricityCost = _cursor.getFloat(_cursorIndexOfElectricityCost);
                        }
                        // Integer columns use getInt behind the same null test. A stored 3 becomes
                        // Integer 3, while NULL stays null.
                        if (_cursor.isNull(_cursorIndexOfSlab1Number)) {
                            _result.slab1Number = null;
                        } else {
                            _result.slab1Number = _cursor.getInt(_cursorIndexOfSlab1Number);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab1Rate)) {
                            _result.slab1Rate = null;
                        } else {
                            _result.slab1Rate = _cursor.getFloat(_cursorIndexOfSlab1Rate);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab1UnitsConsumed)) {
                            _result.slab1UnitsConsumed = null;
                        } else {
                            _result.slab1UnitsConsumed = _cursor.getFloat(_cursorIndexOfSlab1UnitsConsumed);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab2Number)) {
                            _result.slab2Number = null;
                        } else {
                            _result.slab2Number = _cursor.getInt(_cursorIndexOfSlab2Number);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab2Rate)) {
                            _result.slab2Rate = null;
                        } else {
                            _result.slab2Rate = _cursor.getFloat(_cursorIndexOfSlab2Rate);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab2UnitsConsumed)) {
                            _result.slab2UnitsConsumed = null;
                        } else {
                            _result.slab2UnitsConsumed = _cursor.getFloat(_cursorIndexOfSlab2UnitsConsumed);
                        }
                        if (_cursor.isNull(_cursorIndexOfEDuty)) {
                            _result.eDuty = null;
                        } else {
                            _result.eDuty = _cursor.getFloat(_cursorIndexOfEDuty);
                        }
                        if (_cursor.isNull(_cursorIndexOfTvFee)) {
                            _result.tvFee = null;
                        } else {
                            _result.tvFee = _cursor.getFloat(_cursorIndexOfTvFee);
                        }
                        if (_cursor.isNull(_cursorIndexOfGsTax)) {
                            _result.gsTax = null;
                        } else {
                            _result.gsTax = _cursor.getFloat(_cursorIndexOfGsTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfNjSur)) {
                            _result.njSur = null;
                        } else {
                            _result.njSur = _cursor.getFloat(_cursorIndexOfNjSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfFcSur)) {
                            _result.fcSur = null;
                        } else {
                            _result.fcSur = _cursor.getFloat(_cursorIndexOfFcSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfTrSur)) {
                            _result.trSur = null;
                        } else {
                            _result.trSur = _cursor.getFloat(_cursorIndexOfTrSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfIncomeTax)) {
                            _result.incomeTax = null;
                        } else {
                            _result.incomeTax = _cursor.getFloat(_cursorIndexOfIncomeTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtraTax)) {
                            _result.extraTax = null;
                        } else {
                            _result.extraTax = _cursor.getFloat(_cursorIndexOfExtraTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfFurtherTax)) {
                            _result.furtherTax = null;
                        } else {
                            _result.furtherTax = _cursor.getFloat(_cursorIndexOfFurtherTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfRStax)) {
                            _result.rStax = null;
                        } else {
                            _result.rStax = _cursor.getFloat(_cursorIndexOfRStax);
                        }
                        if (_cursor.isNull(_cursorIndexOfMeterRent)) {
                            _result.meterRent = null;
                        } else {
                            _result.meterRent = _cursor.getFloat(_cursorIndexOfMeterRent);
                        }
                        if (_cursor.isNull(_cursorIndexOfServiceRent)) {
                            _result.serviceRent = null;
                        } else {
                            _result.serviceRent = _cursor.getFloat(_cursorIndexOfServiceRent);
                        }
                        if (_cursor.isNull(_cursorIndexOfFpa)) {
                            _result.fpa = null;
                        } else {
                            _result.fpa = _cursor.getFloat(_cursorIndexOfFpa);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalTaxFpa)) {
                            _result.totalTaxFpa = null;
                        } else {
                            _result.totalTaxFpa = _cursor.getFloat(_cursorIndexOfTotalTaxFpa);
                        }
                        if (_cursor.isNull(_cursorIndexOfArrear)) {
                            _result.arrear = null;
                        } else {
                            _result.arrear = _cursor.getFloat(_cursorIndexOfArrear);
                        }
                        if (_cursor.isNull(_cursorIndexOfLpSur)) {
                            _result.lpSur = null;
                        } else {
                            _result.lpSur = _cursor.getFloat(_cursorIndexOfLpSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfLateTotalAmount)) {
                            _result.lateTotalAmount = null;
                        } else {
                            _result.lateTotalAmount = _cursor.getFloat(_cursorIndexOfLateTotalAmount);
                        }
                        if (_cursor.isNull(_cursorIndexOfSubsidies)) {
                            _result.subsidies = null;
                        } else {
                            _result.subsidies = _cursor.getFloat(_cursorIndexOfSubsidies);
                        }
                        if (_cursor.isNull(_cursorIndexOfBillPercentageChange)) {
                            _result.billPercentageChange = null;
                        } else {
                            _result.billPercentageChange = _cursor.getFloat(_cursorIndexOfBillPercentageChange);
                        }
                        if (_cursor.isNull(_cursorIndexOfAdjustmentCharges)) {
                            _result.adjustmentCharges = null;
                        } else {
                            _result.adjustmentCharges = _cursor.getFloat(_cursorIndexOfAdjustmentCharges);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayment)) {
                            _result.payment = null;
                        } else {
                            _result.payment = _cursor.getFloat(_cursorIndexOfPayment);
                        }
                        // has_details comes back as the Integer that was stored. Null stays
                        // distinct from 0 here, matching the NULL behaviour of the has_details = 0
                        // filter.
                        if (_cursor.isNull(_cursorIndexOfHasDetails)) {
                            _result.hasDetails = null;
                        } else {
                            _result.hasDetails = _cursor.getInt(_cursorIndexOfHasDetails);
                        }
                        // The three text columns are copied with getString and no isNull branch.
                        // The boxing branch above exists only because the numeric getters cannot
                        // carry null.
                        _result.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        _result.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        _result.deletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
                        // bill_id will equal the billId argument whenever the row matched, but it
                        // is still read from the cursor, so the entity reflects the stored value.
                        if (_cursor.isNull(_cursorIndexOfBillId)) {
                            _result.billId = null;
                        } else {
                            _result.billId = _cursor.getInt(_cursorIndexOfBillId);
                        }
                    } else {
                        // No matching row makes the LiveData deliver null, so observers must
                        // handle a null value and not just an empty one.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run. The statement stays acquired because the
                    // next invalidation runs it again.
                    _cursor.close();
                }
            }

            // The pooled statement goes back to RoomSQLiteQuery's pool only when this callable is
            // garbage-collected. That is when nothing, including the LiveData, refers to it any
            // longer.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns a LiveData list of one bill's rows whose id is strictly above the given id, newest
    // bill date first. It refreshes on any change to the table.
    @Override
    public LiveData<List<BillMonthlyDetail>> getByBillIdAfterBillDetailId(final int billId,
            final int id) {
        // id > ? excludes the given id itself. The ordering is by bill_date and not by id. For
        // example, rows (id 4, date 300), (id 6, date 100) and (id 9, date 200) with id 5 give ids
        // 9 then 6, because id 4 is filtered out. Rows with NULL bill_date sort after dated rows
        // under DESC in SQLite.
        final String _sql = "SELECT * FROM bill_monthly_details WHERE bill_id = ? AND id > ? ORDER BY bill_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, billId);
        _argIndex = 2;
        // The second parameter is the lower id bound. Passing 0 admits every row with a positive
        // id for the bill.
        _statement.bindLong(_argIndex, id);
        return __db.getInvalidationTracker().createLiveData(new String[]{"bill_monthly_details"}, false, new Callable<List<BillMonthlyDetail>>() {
            @Override
            public List<BillMonthlyDetail> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
                    final int _cursorIndexOfTotalUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "total_units");
                    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
                    final int _cursorIndexOfBillDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_date");
                    final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
                    final int _cursorIndexOfPeakUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "peak_units");
                    final int _cursorIndexOfOffPeakUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "off_peak_units");
                    final int _cursorIndexOfPeakRate = CursorUtil.getColumnIndexOrThrow(_cursor, "peak_rate");
                    final int _cursorIndexOfOffPeakRate = CursorUtil.getColumnIndexOrThrow(_cursor, "off_peak_rate");
                    final int _cursorIndexOfCostPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_per_hour");
                    final int _cursorIndexOfNextSlabDays = CursorUtil.getColumnIndexOrThrow(_cursor, "next_slab_days");
                    final int _cursorIndexOfJumpInBill = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_in_bill");
                    final int _cursorIndexOfElectricityCost = CursorUtil.getColumnIndexOrThrow(_cursor, "electricity_cost");
                    final int _cursorIndexOfSlab1Number = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_1_number");
                    final int _cursorIndexOfSlab1Rate = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_1_rate");
                    final int _cursorIndexOfSlab1UnitsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_1_units_consumed");
                    final int _cursorIndexOfSlab2Number = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_2_number");
                    final int _cursorIndexOfSlab2Rate = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_2_rate");
                    final int _cursorIndexOfSlab2UnitsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_2_units_consumed");
                    final int _cursorIndexOfEDuty = CursorUtil.getColumnIndexOrThrow(_cursor, "e_duty");
                    final int _cursorIndexOfTvFee = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_fee");
                    final int _cursorIndexOfGsTax = CursorUtil.getColumnIndexOrThrow(_cursor, "gs_tax");
                    final int _cursorIndexOfNjSur = CursorUtil.getColumnIndexOrThrow(_cursor, "nj_sur");
                    final int _cursorIndexOfFcSur = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_sur");
                    final int _cursorIndexOfTrSur = CursorUtil.getColumnIndexOrThrow(_cursor, "tr_sur");
                    final int _cursorIndexOfIncomeTax = CursorUtil.getColumnIndexOrThrow(_cursor, "income_tax");
                    final int _cursorIndexOfExtraTax = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_tax");
                    final int _cursorIndexOfFurtherTax = CursorUtil.getColumnIndexOrThrow(_cursor, "further_tax");
                    final int _cursorIndexOfRStax = CursorUtil.getColumnIndexOrThrow(_cursor, "r_stax");
                    final int _cursorIndexOfMeterRent = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_rent");
                    final int _cursorIndexOfServiceRent = CursorUtil.getColumnIndexOrThrow(_cursor, "service_rent");
                    final int _cursorIndexOfFpa = CursorUtil.getColumnIndexOrThrow(_cursor, "fpa");
                    final int _cursorIndexOfTotalTaxFpa = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_fpa");
                    final int _cursorIndexOfArrear = CursorUtil.getColumnIndexOrThrow(_cursor, "arrear");
                    final int _cursorIndexOfLpSur = CursorUtil.getColumnIndexOrThrow(_cursor, "lp_sur");
                    final int _cursorIndexOfLateTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "late_total_amount");
                    final int _cursorIndexOfSubsidies = CursorUtil.getColumnIndexOrThrow(_cursor, "subsidies");
                    final int _cursorIndexOfBillPercentageChange = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_percentage_change");
                    final int _cursorIndexOfAdjustmentCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustment_charges");
                    final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
                    final int _cursorIndexOfHasDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "has_details");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
                    final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
                    // The list is presized to the cursor's row count, so adding each mapped row
                    // does not grow it.
                    final List<BillMonthlyDetail> _result = new ArrayList<BillMonthlyDetail>(_cursor.getCount());
                    // moveToNext walks from before the first row, so every row is visited once in
                    // the DESC order set by the query.
                    while (_cursor.moveToNext()) {
                        final BillMonthlyDetail _item;
                        _item = new BillMonthlyDetail();
                        // A fresh entity per row. The list never shares one object between two
                        // rows.
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                            _item.totalAmount = null;
                        } else {
                            _item.totalAmount = _cursor.getFloat(_cursorIndexOfTotalAmount);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalUnits)) {
                            _item.totalUnits = null;
                        } else {
                            _item.totalUnits = _cursor.getFloat(_cursorIndexOfTotalUnits);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDueDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDueDate);
                        }
                        _item.dueDate = Converters.fromTimestamp(_tmp);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfBillDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfBillDate);
                        }
                        _item.billDate = Converters.fromTimestamp(_tmp_1);
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfIssueDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfIssueDate);
                        }
                        _item.issueDate = Converters.fromTimestamp(_tmp_2);
                        if (_cursor.isNull(_cursorIndexOfPeakUnits)) {
                            _item.peakUnits = null;
                        } else {
                            _item.peakUnits = _cursor.getFloat(_cursorIndexOfPeakUnits);
                        }
                        if (_cursor.isNull(_cursorIndexOfOffPeakUnits)) {
                            _item.offPeakUnits = null;
                        } else {
                            _item.offPeakUnits = _cursor.getFloat(_cursorIndexOfOffPeakUnits);
                        }
                        if (_cursor.isNull(_cursorIndexOfPeakRate)) {
                            _item.peakRate = null;
                        } else {
                            _item.peakRate = _cursor.getFloat(_cursorIndexOfPeakRate);
                        }
                        if (_cursor.isNull(_cursorIndexOfOffPeakRate)) {
                            _item.offPeakRate = null;
                        } else {
                            _item.offPeakRate = _cursor.getFloat(_cursorIndexOfOffPeakRate);
                        }
                        if (_cursor.isNull(_cursorIndexOfCostPerHour)) {
                            _item.costPerHour = null;
                        } else {
                            _item.costPerHour = _cursor.getFloat(_cursorIndexOfCostPerHour);
                        }
                        if (_cursor.isNull(_cursorIndexOfNextSlabDays)) {
                            _item.nextSlabDays = null;
                        } else {
                            _item.nextSlabDays = _cursor.getFloat(_cursorIndexOfNextSlabDays);
                        }
                        if (_cursor.isNull(_cursorIndexOfJumpInBill)) {
                            _item.jumpInBill = null;
                        } else {
                            _item.jumpInBill = _cursor.getFloat(_cursorIndexOfJumpInBill);
                        }
                        if (_cursor.isNull(_cursorIndexOfElectricityCost)) {
                            _item.electricityCost = null;
                        } else {
                            _item.electricityCost = _cursor.getFloat(_cursorIndexOfElectricityCost);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab1Number)) {
                            _item.slab1Number = null;
                        } else {
                            _item.slab1Number = _cursor.getInt(_cursorIndexOfSlab1Number);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab1Rate)) {
                            _item.slab1Rate = null;
                        } else {
                            _item.slab1Rate = _cursor.getFloat(_cursorIndexOfSlab1Rate);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab1UnitsConsumed)) {
                            _item.slab1UnitsConsumed = null;
                        } else {
                            _item.slab1UnitsConsumed = _cursor.getFloat(_cursorIndexOfSlab1UnitsConsumed);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab2Number)) {
                            _item.slab2Number = null;
                        } else {
                            _item.slab2Number = _cursor.getInt(_cursorIndexOfSlab2Number);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab2Rate)) {
                            _item.slab2Rate = null;
                        } else {
                            _item.slab2Rate = _cursor.getFloat(_cursorIndexOfSlab2Rate);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab2UnitsConsumed)) {
                            _item.slab2UnitsConsumed = null;
                        } else {
                            _item.slab2UnitsConsumed = _cursor.getFloat(_cursorIndexOfSlab2UnitsConsumed);
                        }
                        if (_cursor.isNull(_cursorIndexOfEDuty)) {
                            _item.eDuty = null;
                        } else {
                            _item.eDuty = _cursor.getFloat(_cursorIndexOfEDuty);
                        }
                        if (_cursor.isNull(_cursorIndexOfTvFee)) {
                            _item.tvFee = null;
                        } else {
                            _item.tvFee = _cursor.getFloat(_cursorIndexOfTvFee);
                        }
                        if (_cursor.isNull(_cursorIndexOfGsTax)) {
                            _item.gsTax = null;
                        } else {
                            _item.gsTax = _cursor.getFloat(_cursorIndexOfGsTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfNjSur)) {
                            _item.njSur = null;
                        } else {
                            _item.njSur = _cursor.getFloat(_cursorIndexOfNjSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfFcSur)) {
                            _item.fcSur = null;
                        } else {
                            _item.fcSur = _cursor.getFloat(_cursorIndexOfFcSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfTrSur)) {
                            _item.trSur = null;
                        } else {
                            _item.trSur = _cursor.getFloat(_cursorIndexOfTrSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfIncomeTax)) {
                            _item.incomeTax = null;
                        } else {
                            _item.incomeTax = _cursor.getFloat(_cursorIndexOfIncomeTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtraTax)) {
                            _item.extraTax = null;
                        } else {
                            _item.extraTax = _cursor.getFloat(_cursorIndexOfExtraTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfFurtherTax)) {
                            _item.furtherTax = null;
                        } else {
                            _item.furtherTax = _cursor.getFloat(_cursorIndexOfFurtherTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfRStax)) {
                            _item.rStax = null;
                        } else {
                            _item.rStax = _cursor.getFloat(_cursorIndexOfRStax);
                        }
                        if (_cursor.isNull(_cursorIndexOfMeterRent)) {
                            _item.meterRent = null;
                        } else {
                            _item.meterRent = _cursor.getFloat(_cursorIndexOfMeterRent);
                        }
                        if (_cursor.isNull(_cursorIndexOfServiceRent)) {
                            _item.serviceRent = null;
                        } else {
                            _item.serviceRent = _cursor.getFloat(_cursorIndexOfServiceRent);
                        }
                        if (_cursor.isNull(_cursorIndexOfFpa)) {
                            _item.fpa = null;
                        } else {
                            _item.fpa = _cursor.getFloat(_cursorIndexOfFpa);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalTaxFpa)) {
                            _item.totalTaxFpa = null;
                        } else {
                            _item.totalTaxFpa = _cursor.getFloat(_cursorIndexOfTotalTaxFpa);
                        }
                        if (_cursor.isNull(_cursorIndexOfArrear)) {
                            _item.arrear = null;
                        } else {
                            _item.arrear = _cursor.getFloat(_cursorIndexOfArrear);
                        }
                        if (_cursor.isNull(_cursorIndexOfLpSur)) {
                            _item.lpSur = null;
                        } else {
                            _item.lpSur = _cursor.getFloat(_cursorIndexOfLpSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfLateTotalAmount)) {
                            _item.lateTotalAmount = null;
                        } else {
                            _item.lateTotalAmount = _cursor.getFloat(_cursorIndexOfLateTotalAmount);
                        }
                        if (_cursor.isNull(_cursorIndexOfSubsidies)) {
                            _item.subsidies = null;
                        } else {
                            _item.subsidies = _cursor.getFloat(_cursorIndexOfSubsidies);
                        }
                        if (_cursor.isNull(_cursorIndexOfBillPercentageChange)) {
                            _item.billPercentageChange = null;
                        } else {
                            _item.billPercentageChange = _cursor.getFloat(_cursorIndexOfBillPercentageChange);
                        }
                        if (_cursor.isNull(_cursorIndexOfAdjustmentCharges)) {
                            _item.adjustmentCharges = null;
                        } else {
                            _item.adjustmentCharges = _cursor.getFloat(_cursorIndexOfAdjustmentCharges);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayment)) {
                            _item.payment = null;
                        } else {
                            _item.payment = _cursor.getFloat(_cursorIndexOfPayment);
                        }
                        if (_cursor.isNull(_cursorIndexOfHasDetails)) {
                            _item.hasDetails = null;
                        } else {
                            _item.hasDetails = _cursor.getInt(_cursorIndexOfHasDetails);
                        }
                        // Text columns are copied without null checks for the same reason as in
                        // the single-row read.
                        _item.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        _item.deletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
                        if (_cursor.isNull(_cursorIndexOfBillId)) {
                            _item.billId = null;
                        } else {
                            _item.billId = _cursor.getInt(_cursorIndexOfBillId);
                        }
                        // Added in cursor order, so the list's index 0 is the row with the latest
                        // bill_date.
                        _result.add(_item);
                    }
                    // With no matching rows this is an empty list, never null, unlike
                    // getByBillIdAndDate's single-row result.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns a LiveData list of up to 12 rows of one bill whose bill date is strictly before the
    // given date, ordered oldest first.
    @Override
    public LiveData<List<BillMonthlyDetail>> getHistoryByBillIdAndBillMonthlyDetailId(
            final int billId, final Date date) {
        // The inner query takes the 12 latest earlier rows and the outer query re-sorts them
        // ascending. For example, with bill dates 10, 20 … 200 and a cutoff of 150, the inner
        // query keeps 140 down to 30 and the result runs 30, 40 … 140. The row dated 150 itself is
        // excluded by the strict < test.
        final String _sql = "SELECT * FROM (SELECT * FROM bill_monthly_details WHERE bill_id = ? AND bill_date < ? ORDER BY bill_date DESC LIMIT 12)  AS history ORDER BY bill_date ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, billId);
        _argIndex = 2;
        // A null from the converter binds NULL, and bill_date < NULL is never true in SQL, so the
        // history is then an empty list.
        final Long _tmp = Converters.toTimestamp(date);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        // It watches the same table as the other LiveData queries. Any insert, update or delete
        // here can move which 12 rows fall in the window.
        return __db.getInvalidationTracker().createLiveData(new String[]{"bill_monthly_details"}, false, new Callable<List<BillMonthlyDetail>>() {
            @Override
            public List<BillMonthlyDetail> call() throws Exception {
                // The same statement, with its fixed billId and cutoff, is run again on each
                // refresh. The window only moves if the data changes, never the cutoff.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
                    final int _cursorIndexOfTotalUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "total_units");
                    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
                    final int _cursorIndexOfBillDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_date");
                    final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
                    final int _cursorIndexOfPeakUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "peak_units");
                    final int _cursorIndexOfOffPeakUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "off_peak_units");
                    final int _cursorIndexOfPeakRate = CursorUtil.getColumnIndexOrThrow(_cursor, "peak_rate");
                    final int _cursorIndexOfOffPeakRate = CursorUtil.getColumnIndexOrThrow(_cursor, "off_peak_rate");
                    final int _cursorIndexOfCostPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_per_hour");
                    final int _cursorIndexOfNextSlabDays = CursorUtil.getColumnIndexOrThrow(_cursor, "next_slab_days");
                    final int _cursorIndexOfJumpInBill = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_in_bill");
                    final int _cursorIndexOfElectricityCost = CursorUtil.getColumnIndexOrThrow(_cursor, "electricity_cost");
                    final int _cursorIndexOfSlab1Number = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_1_number");
                    final int _cursorIndexOfSlab1Rate = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_1_rate");
                    final int _cursorIndexOfSlab1UnitsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_1_units_consumed");
                    final int _cursorIndexOfSlab2Number = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_2_number");
                    final int _cursorIndexOfSlab2Rate = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_2_rate");
                    final int _cursorIndexOfSlab2UnitsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_2_units_consumed");
                    final int _cursorIndexOfEDuty = CursorUtil.getColumnIndexOrThrow(_cursor, "e_duty");
                    final int _cursorIndexOfTvFee = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_fee");
                    final int _cursorIndexOfGsTax = CursorUtil.getColumnIndexOrThrow(_cursor, "gs_tax");
                    final int _cursorIndexOfNjSur = CursorUtil.getColumnIndexOrThrow(_cursor, "nj_sur");
                    final int _cursorIndexOfFcSur = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_sur");
                    final int _cursorIndexOfTrSur = CursorUtil.getColumnIndexOrThrow(_cursor, "tr_sur");
                    final int _cursorIndexOfIncomeTax = CursorUtil.getColumnIndexOrThrow(_cursor, "income_tax");
                    final int _cursorIndexOfExtraTax = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_tax");
                    final int _cursorIndexOfFurtherTax = CursorUtil.getColumnIndexOrThrow(_cursor, "further_tax");
                    final int _cursorIndexOfRStax = CursorUtil.getColumnIndexOrThrow(_cursor, "r_stax");
                    final int _cursorIndexOfMeterRent = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_rent");
                    final int _cursorIndexOfServiceRent = CursorUtil.getColumnIndexOrThrow(_cursor, "service_rent");
                    final int _cursorIndexOfFpa = CursorUtil.getColumnIndexOrThrow(_cursor, "fpa");
                    final int _cursorIndexOfTotalTaxFpa = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_fpa");
                    final int _cursorIndexOfArrear = CursorUtil.getColumnIndexOrThrow(_cursor, "arrear");
                    final int _cursorIndexOfLpSur = CursorUtil.getColumnIndexOrThrow(_cursor, "lp_sur");
                    final int _cursorIndexOfLateTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "late_total_amount");
                    final int _cursorIndexOfSubsidies = CursorUtil.getColumnIndexOrThrow(_cursor, "subsidies");
                    final int _cursorIndexOfBillPercentageChange = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_percentage_change");
                    final int _cursorIndexOfAdjustmentCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustment_charges");
                    final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
                    final int _cursorIndexOfHasDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "has_details");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
                    final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
                    // At most 12 rows because of the inner LIMIT, so the presized list stays
                    // small.
                    final List<BillMonthlyDetail> _result = new ArrayList<BillMonthlyDetail>(_cursor.getCount());
                    // Rows arrive in ascending bill_date order from the outer ORDER BY, so
                    // iteration order is chronological.
                    while (_cursor.moveToNext()) {
                        final BillMonthlyDetail _item;
                        _item = new BillMonthlyDetail();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                            _item.totalAmount = null;
                        } else {
                            _item.totalAmount = _cursor.getFloat(_cursorIndexOfTotalAmount);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalUnits)) {
                            _item.totalUnits = null;
                        } else {
                            _item.totalUnits = _cursor.getFloat(_cursorIndexOfTotalUnits);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDueDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDueDate);
                        }
                        _item.dueDate = Converters.fromTimestamp(_tmp);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfBillDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfBillDate);
                        }
                        // Each history entry's billDate is below the cutoff, which gives a strict
                        // ordering against the date the caller passed in.
                        _item.billDate = Converters.fromTimestamp(_tmp_1);
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfIssueDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfIssueDate);
                        }
                        _item.issueDate = Converters.fromTimestamp(_tmp_2);
                        if (_cursor.isNull(_cursorIndexOfPeakUnits)) {
                            _item.peakUnits = null;
                        } else {
                            _item.peakUnits = _cursor.getFloat(_cursorIndexOfPeakUnits);
                        }
                        if (_cursor.isNull(_cursorIndexOfOffPeakUnits)) {
                            _item.offPeakUnits = null;
                        } else {
                            _item.offPeakUnits = _cursor.getFloat(_cursorIndexOfOffPeakUnits);
                        }
                        if (_cursor.isNull(_cursorIndexOfPeakRate)) {
                            _item.peakRate = null;
                        } else {
                            _item.peakRate = _cursor.getFloat(_cursorIndexOfPeakRate);
                        }
                        if (_cursor.isNull(_cursorIndexOfOffPeakRate)) {
                            _item.offPeakRate = null;
                        } else {
                            _item.offPeakRate = _cursor.getFloat(_cursorIndexOfOffPeakRate);
                        }
                        if (_cursor.isNull(_cursorIndexOfCostPerHour)) {
                            _item.costPerHour = null;
                        } else {
                            _item.costPerHour = _cursor.getFloat(_cursorIndexOfCostPerHour);
                        }
                        if (_cursor.isNull(_cursorIndexOfNextSlabDays)) {
                            _item.nextSlabDays = null;
                        } else {
                            _item.nextSlabDays = _cursor.getFloat(_cursorIndexOfNextSlabDays);
                        }
                        if (_cursor.isNull(_cursorIndexOfJumpInBill)) {
                            _item.jumpInBill = null;
                        } else {
                            _item.jumpInBill = _cursor.getFloat(_cursorIndexOfJumpInBill);
                        }
                        if (_cursor.isNull(_cursorIndexOfElectricityCost)) {
                            _item.electricityCost = null;
                        } else {
                            _item.electricityCost = _cursor.getFloat(_cursorIndexOfElectricityCost);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab1Number)) {
                            _item.slab1Number = null;
                        } else {
                            _item.slab1Number = _cursor.getInt(_cursorIndexOfSlab1Number);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab1Rate)) {
                            _item.slab1Rate = null;
                        } else {
                            _item.slab1Rate = _cursor.getFloat(_cursorIndexOfSlab1Rate);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab1UnitsConsumed)) {
                            _item.slab1UnitsConsumed = null;
                        } else {
                            _item.slab1UnitsConsumed = _cursor.getFloat(_cursorIndexOfSlab1UnitsConsumed);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab2Number)) {
                            _item.slab2Number = null;
                        } else {
                            _item.slab2Number = _cursor.getInt(_cursorIndexOfSlab2Number);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab2Rate)) {
                            _item.slab2Rate = null;
                        } else {
                            _item.slab2Rate = _cursor.getFloat(_cursorIndexOfSlab2Rate);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab2UnitsConsumed)) {
                            _item.slab2UnitsConsumed = null;
                        } else {
                            _item.slab2UnitsConsumed = _cursor.getFloat(_cursorIndexOfSlab2UnitsConsumed);
                        }
                        if (_cursor.isNull(_cursorIndexOfEDuty)) {
                            _item.eDuty = null;
                        } else {
                            _item.eDuty = _cursor.getFloat(_cursorIndexOfEDuty);
                        }
                        if (_cursor.isNull(_cursorIndexOfTvFee)) {
                            _item.tvFee = null;
                        } else {
                            _item.tvFee = _cursor.getFloat(_cursorIndexOfTvFee);
                        }
                        if (_cursor.isNull(_cursorIndexOfGsTax)) {
                            _item.gsTax = null;
                        } else {
                            _item.gsTax = _cursor.getFloat(_cursorIndexOfGsTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfNjSur)) {
                            _item.njSur = null;
                        } else {
                            _item.njSur = _cursor.getFloat(_cursorIndexOfNjSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfFcSur)) {
                            _item.fcSur = null;
                        } else {
                            _item.fcSur = _cursor.getFloat(_cursorIndexOfFcSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfTrSur)) {
                            _item.trSur = null;
                        } else {
                            _item.trSur = _cursor.getFloat(_cursorIndexOfTrSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfIncomeTax)) {
                            _item.incomeTax = null;
                        } else {
                            _item.incomeTax = _cursor.getFloat(_cursorIndexOfIncomeTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtraTax)) {
                            _item.extraTax = null;
                        } else {
                            _item.extraTax = _cursor.getFloat(_cursorIndexOfExtraTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfFurtherTax)) {
                            _item.furtherTax = null;
                        } else {
                            _item.furtherTax = _cursor.getFloat(_cursorIndexOfFurtherTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfRStax)) {
                            _item.rStax = null;
                        } else {
                            _item.rStax = _cursor.getFloat(_cursorIndexOfRStax);
                        }
                        if (_cursor.isNull(_cursorIndexOfMeterRent)) {
                            _item.meterRent = null;
                        } else {
                            _item.meterRent = _cursor.getFloat(_cursorIndexOfMeterRent);
                        }
                        if (_cursor.isNull(_cursorIndexOfServiceRent)) {
                            _item.serviceRent = null;
                        } else {
                            _item.serviceRent = _cursor.getFloat(_cursorIndexOfServiceRent);
                        }
                        if (_cursor.isNull(_cursorIndexOfFpa)) {
                            _item.fpa = null;
                        } else {
                            _item.fpa = _cursor.getFloat(_cursorIndexOfFpa);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalTaxFpa)) {
                            _item.totalTaxFpa = null;
                        } else {
                            _item.totalTaxFpa = _cursor.getFloat(_cursorIndexOfTotalTaxFpa);
                        }
                        if (_cursor.isNull(_cursorIndexOfArrear)) {
                            _item.arrear = null;
                        } else {
                            _item.arrear = _cursor.getFloat(_cursorIndexOfArrear);
                        }
                        if (_cursor.isNull(_cursorIndexOfLpSur)) {
                            _item.lpSur = null;
                        } else {
                            _item.lpSur = _cursor.getFloat(_cursorIndexOfLpSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfLateTotalAmount)) {
                            _item.lateTotalAmount = null;
                        } else {
                            _item.lateTotalAmount = _cursor.getFloat(_cursorIndexOfLateTotalAmount);
                        }
                        if (_cursor.isNull(_cursorIndexOfSubsidies)) {
                            _item.subsidies = null;
                        } else {
                            _item.subsidies = _cursor.getFloat(_cursorIndexOfSubsidies);
                        }
                        if (_cursor.isNull(_cursorIndexOfBillPercentageChange)) {
                            _item.billPercentageChange = null;
                        } else {
                            _item.billPercentageChange = _cursor.getFloat(_cursorIndexOfBillPercentageChange);
                        }
                        if (_cursor.isNull(_cursorIndexOfAdjustmentCharges)) {
                            _item.adjustmentCharges = null;
                        } else {
                            _item.adjustmentCharges = _cursor.getFloat(_cursorIndexOfAdjustmentCharges);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayment)) {
                            _item.payment = null;
                        } else {
                            _item.payment = _cursor.getFloat(_cursorIndexOfPayment);
                        }
                        if (_cursor.isNull(_cursorIndexOfHasDetails)) {
                            _item.hasDetails = null;
                        } else {
                            _item.hasDetails = _cursor.getInt(_cursorIndexOfHasDetails);
                        }
                        _item.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        _item.deletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
                        if (_cursor.isNull(_cursorIndexOfBillId)) {
                            _item.billId = null;
                        } else {
                            _item.billId = _cursor.getInt(_cursorIndexOfBillId);
                        }
                        // Appended in ascending order, so the last element is the most recent bill
                        // before the cutoff.
                        _result.add(_item);
                    }
                    // Empty when the bill has no earlier rows, for example when the cutoff is at
                    // or before its first bill date.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Runs on the calling thread and returns a list of entities whose ids are absent from the
    // given list. Only the id column is filled in.
    @Override
    public List<BillMonthlyDetail> getNotIds(final List<Integer> ids) {
        // The SQL is built per call because the number of placeholders depends on the list size.
        // It cannot be a fixed statement like the others.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT id FROM bill_monthly_details WHERE id NOT IN (");
        final int _inputSize = ids.size();
        // One "?" per element, separated by commas. Three ids give "NOT IN (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the list size. The leading 0 stands for fixed parameters, of
        // which this query has none.
        final int _argCount = 0 + _inputSize;
        // Takes a pooled statement sized to the argument count. It is released in the finally
        // below after this single run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the elements in list order starting at 1, so the nth id fills the nth placeholder.
        for (Integer _item : ids) {
            // A null element binds SQL NULL. Under SQL three-valued logic, id NOT IN a set
            // containing NULL is never true, so such a list returns no rows at all.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The same coroutine-transaction check as the write methods, made before this blocking
        // read runs on the caller's thread.
        __db.assertNotSuspendingTransaction();
        // A direct query with no LiveData or invalidation tracking. The result is a snapshot taken
        // at call time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Only id is selected, so only its index is looked up. Looking up any other column
            // would throw here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<BillMonthlyDetail> _result = new ArrayList<BillMonthlyDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BillMonthlyDetail _item_1;
                _item_1 = new BillMonthlyDetail();
                // Every field except id keeps the value a new BillMonthlyDetail starts with. These
                // objects are suited to key-only uses such as the delete adapter, but not to
                // update, which would overwrite the row's other columns.
                _item_1.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Cursor first, then statement. Because this is a one-shot call, the pooled statement
            // can go back to the pool at once, unlike in the LiveData methods.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns a LiveData list of one bill's rows whose has_details is exactly 0, in no defined
    // order, refreshed on each change to the table.
    @Override
    public LiveData<List<BillMonthlyDetail>> getBillMonthlyDetailsWithoutDetails(final int billId) {
        // No ORDER BY, so row order is whatever SQLite returns. Rows with has_details NULL or any
        // non-zero value are left out.
        final String _sql = "SELECT * FROM bill_monthly_details WHERE bill_id = ? and has_details = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Only the bill id is a parameter. The 0 is written into the SQL text itself.
        _statement.bindLong(_argIndex, billId);
        // The same table watch as the other queries. Saving a row here with has_details set to a
        // non-zero value removes it from this list on the next refresh.
        return __db.getInvalidationTracker().createLiveData(new String[]{"bill_monthly_details"}, false, new Callable<List<BillMonthlyDetail>>() {
            @Override
            public List<BillMonthlyDetail> call() throws Exception {
                // Runs the single-parameter statement again on each invalidation and reads the
                // full row width from SELECT *.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
                    final int _cursorIndexOfTotalUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "total_units");
                    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
                    final int _cursorIndexOfBillDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_date");
                    final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
                    final int _cursorIndexOfPeakUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "peak_units");
                    final int _cursorIndexOfOffPeakUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "off_peak_units");
                    final int _cursorIndexOfPeakRate = CursorUtil.getColumnIndexOrThrow(_cursor, "peak_rate");
                    final int _cursorIndexOfOffPeakRate = CursorUtil.getColumnIndexOrThrow(_cursor, "off_peak_rate");
                    final int _cursorIndexOfCostPerHour = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_per_hour");
                    final int _cursorIndexOfNextSlabDays = CursorUtil.getColumnIndexOrThrow(_cursor, "next_slab_days");
                    final int _cursorIndexOfJumpInBill = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_in_bill");
                    final int _cursorIndexOfElectricityCost = CursorUtil.getColumnIndexOrThrow(_cursor, "electricity_cost");
                    final int _cursorIndexOfSlab1Number = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_1_number");
                    final int _cursorIndexOfSlab1Rate = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_1_rate");
                    final int _cursorIndexOfSlab1UnitsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_1_units_consumed");
                    final int _cursorIndexOfSlab2Number = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_2_number");
                    final int _cursorIndexOfSlab2Rate = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_2_rate");
                    final int _cursorIndexOfSlab2UnitsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "slab_2_units_consumed");
                    final int _cursorIndexOfEDuty = CursorUtil.getColumnIndexOrThrow(_cursor, "e_duty");
                    final int _cursorIndexOfTvFee = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_fee");
                    final int _cursorIndexOfGsTax = CursorUtil.getColumnIndexOrThrow(_cursor, "gs_tax");
                    final int _cursorIndexOfNjSur = CursorUtil.getColumnIndexOrThrow(_cursor, "nj_sur");
                    final int _cursorIndexOfFcSur = CursorUtil.getColumnIndexOrThrow(_cursor, "fc_sur");
                    final int _cursorIndexOfTrSur = CursorUtil.getColumnIndexOrThrow(_cursor, "tr_sur");
                    final int _cursorIndexOfIncomeTax = CursorUtil.getColumnIndexOrThrow(_cursor, "income_tax");
                    final int _cursorIndexOfExtraTax = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_tax");
                    final int _cursorIndexOfFurtherTax = CursorUtil.getColumnIndexOrThrow(_cursor, "further_tax");
                    final int _cursorIndexOfRStax = CursorUtil.getColumnIndexOrThrow(_cursor, "r_stax");
                    final int _cursorIndexOfMeterRent = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_rent");
                    final int _cursorIndexOfServiceRent = CursorUtil.getColumnIndexOrThrow(_cursor, "service_rent");
                    final int _cursorIndexOfFpa = CursorUtil.getColumnIndexOrThrow(_cursor, "fpa");
                    final int _cursorIndexOfTotalTaxFpa = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax_fpa");
                    final int _cursorIndexOfArrear = CursorUtil.getColumnIndexOrThrow(_cursor, "arrear");
                    final int _cursorIndexOfLpSur = CursorUtil.getColumnIndexOrThrow(_cursor, "lp_sur");
                    final int _cursorIndexOfLateTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "late_total_amount");
                    final int _cursorIndexOfSubsidies = CursorUtil.getColumnIndexOrThrow(_cursor, "subsidies");
                    final int _cursorIndexOfBillPercentageChange = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_percentage_change");
                    final int _cursorIndexOfAdjustmentCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustment_charges");
                    final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
                    final int _cursorIndexOfHasDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "has_details");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
                    final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
                    // Presized to the matched row count. It is empty when every row of the bill
                    // already has details.
                    final List<BillMonthlyDetail> _result = new ArrayList<BillMonthlyDetail>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final BillMonthlyDetail _item;
                        _item = new BillMonthlyDetail();
                        // A full entity is built per row here, unlike getNotIds, so these results
                        // can be changed and passed to update without losing columns.
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                            _item.totalAmount = null;
                        } else {
                            _item.totalAmount = _cursor.getFloat(_cursorIndexOfTotalAmount);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalUnits)) {
                            _item.totalUnits = null;
                        } else {
                            _item.totalUnits = _cursor.getFloat(_cursorIndexOfTotalUnits);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDueDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDueDate);
                        }
                        _item.dueDate = Converters.fromTimestamp(_tmp);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfBillDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfBillDate);
                        }
                        _item.billDate = Converters.fromTimestamp(_tmp_1);
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfIssueDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfIssueDate);
                        }
                        _item.issueDate = Converters.fromTimestamp(_tmp_2);
                        if (_cursor.isNull(_cursorIndexOfPeakUnits)) {
                            _item.peakUnits = null;
                        } else {
                            _item.peakUnits = _cursor.getFloat(_cursorIndexOfPeakUnits);
                        }
                        if (_cursor.isNull(_cursorIndexOfOffPeakUnits)) {
                            _item.offPeakUnits = null;
                        } else {
                            _item.offPeakUnits = _cursor.getFloat(_cursorIndexOfOffPeakUnits);
                        }
                        if (_cursor.isNull(_cursorIndexOfPeakRate)) {
                            _item.peakRate = null;
                        } else {
                            _item.peakRate = _cursor.getFloat(_cursorIndexOfPeakRate);
                        }
                        if (_cursor.isNull(_cursorIndexOfOffPeakRate)) {
                            _item.offPeakRate = null;
                        } else {
                            _item.offPeakRate = _cursor.getFloat(_cursorIndexOfOffPeakRate);
                        }
                        if (_cursor.isNull(_cursorIndexOfCostPerHour)) {
                            _item.costPerHour = null;
                        } else {
                            _item.costPerHour = _cursor.getFloat(_cursorIndexOfCostPerHour);
                        }
                        if (_cursor.isNull(_cursorIndexOfNextSlabDays)) {
                            _item.nextSlabDays = null;
                        } else {
                            _item.nextSlabDays = _cursor.getFloat(_cursorIndexOfNextSlabDays);
                        }
                        if (_cursor.isNull(_cursorIndexOfJumpInBill)) {
                            _item.jumpInBill = null;
                        } else {
                            _item.jumpInBill = _cursor.getFloat(_cursorIndexOfJumpInBill);
                        }
                        if (_cursor.isNull(_cursorIndexOfElectricityCost)) {
                            _item.electricityCost = null;
                        } else {
                            _item.electricityCost = _cursor.getFloat(_cursorIndexOfElectricityCost);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab1Number)) {
                            _item.slab1Number = null;
                        } else {
                            _item.slab1Number = _cursor.getInt(_cursorIndexOfSlab1Number);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab1Rate)) {
                            _item.slab1Rate = null;
                        } else {
                            _item.slab1Rate = _cursor.getFloat(_cursorIndexOfSlab1Rate);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab1UnitsConsumed)) {
                            _item.slab1UnitsConsumed = null;
                        } else {
                            _item.slab1UnitsConsumed = _cursor.getFloat(_cursorIndexOfSlab1UnitsConsumed);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab2Number)) {
                            _item.slab2Number = null;
                        } else {
                            _item.slab2Number = _cursor.getInt(_cursorIndexOfSlab2Number);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab2Rate)) {
                            _item.slab2Rate = null;
                        } else {
                            _item.slab2Rate = _cursor.getFloat(_cursorIndexOfSlab2Rate);
                        }
                        if (_cursor.isNull(_cursorIndexOfSlab2UnitsConsumed)) {
                            _item.slab2UnitsConsumed = null;
                        } else {
                            _item.slab2UnitsConsumed = _cursor.getFloat(_cursorIndexOfSlab2UnitsConsumed);
                        }
                        if (_cursor.isNull(_cursorIndexOfEDuty)) {
                            _item.eDuty = null;
                        } else {
                            _item.eDuty = _cursor.getFloat(_cursorIndexOfEDuty);
                        }
                        if (_cursor.isNull(_cursorIndexOfTvFee)) {
                            _item.tvFee = null;
                        } else {
                            _item.tvFee = _cursor.getFloat(_cursorIndexOfTvFee);
                        }
                        if (_cursor.isNull(_cursorIndexOfGsTax)) {
                            _item.gsTax = null;
                        } else {
                            _item.gsTax = _cursor.getFloat(_cursorIndexOfGsTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfNjSur)) {
                            _item.njSur = null;
                        } else {
                            _item.njSur = _cursor.getFloat(_cursorIndexOfNjSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfFcSur)) {
                            _item.fcSur = null;
                        } else {
                            _item.fcSur = _cursor.getFloat(_cursorIndexOfFcSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfTrSur)) {
                            _item.trSur = null;
                        } else {
                            _item.trSur = _cursor.getFloat(_cursorIndexOfTrSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfIncomeTax)) {
                            _item.incomeTax = null;
                        } else {
                            _item.incomeTax = _cursor.getFloat(_cursorIndexOfIncomeTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfExtraTax)) {
                            _item.extraTax = null;
                        } else {
                            _item.extraTax = _cursor.getFloat(_cursorIndexOfExtraTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfFurtherTax)) {
                            _item.furtherTax = null;
                        } else {
                            _item.furtherTax = _cursor.getFloat(_cursorIndexOfFurtherTax);
                        }
                        if (_cursor.isNull(_cursorIndexOfRStax)) {
                            _item.rStax = null;
                        } else {
                            _item.rStax = _cursor.getFloat(_cursorIndexOfRStax);
                        }
                        if (_cursor.isNull(_cursorIndexOfMeterRent)) {
                            _item.meterRent = null;
                        } else {
                            _item.meterRent = _cursor.getFloat(_cursorIndexOfMeterRent);
                        }
                        if (_cursor.isNull(_cursorIndexOfServiceRent)) {
                            _item.serviceRent = null;
                        } else {
                            _item.serviceRent = _cursor.getFloat(_cursorIndexOfServiceRent);
                        }
                        if (_cursor.isNull(_cursorIndexOfFpa)) {
                            _item.fpa = null;
                        } else {
                            _item.fpa = _cursor.getFloat(_cursorIndexOfFpa);
                        }
                        if (_cursor.isNull(_cursorIndexOfTotalTaxFpa)) {
                            _item.totalTaxFpa = null;
                        } else {
                            _item.totalTaxFpa = _cursor.getFloat(_cursorIndexOfTotalTaxFpa);
                        }
                        if (_cursor.isNull(_cursorIndexOfArrear)) {
                            _item.arrear = null;
                        } else {
                            _item.arrear = _cursor.getFloat(_cursorIndexOfArrear);
                        }
                        if (_cursor.isNull(_cursorIndexOfLpSur)) {
                            _item.lpSur = null;
                        } else {
                            _item.lpSur = _cursor.getFloat(_cursorIndexOfLpSur);
                        }
                        if (_cursor.isNull(_cursorIndexOfLateTotalAmount)) {
                            _item.lateTotalAmount = null;
                        } else {
                            _item.lateTotalAmount = _cursor.getFloat(_cursorIndexOfLateTotalAmount);
                        }
                        if (_cursor.isNull(_cursorIndexOfSubsidies)) {
                            _item.subsidies = null;
                        } else {
                            _item.subsidies = _cursor.getFloat(_cursorIndexOfSubsidies);
                        }
                        if (_cursor.isNull(_cursorIndexOfBillPercentageChange)) {
                            _item.billPercentageChange = null;
                        } else {
                            _item.billPercentageChange = _cursor.getFloat(_cursorIndexOfBillPercentageChange);
                        }
                        if (_cursor.isNull(_cursorIndexOfAdjustmentCharges)) {
                            _item.adjustmentCharges = null;
                        } else {
                            _item.adjustmentCharges = _cursor.getFloat(_cursorIndexOfAdjustmentCharges);
                        }
                        if (_cursor.isNull(_cursorIndexOfPayment)) {
                            _item.payment = null;
                        } else {
                            _item.payment = _cursor.getFloat(_cursorIndexOfPayment);
                        }
                        if (_cursor.isNull(_cursorIndexOfHasDetails)) {
                            _item.hasDetails = null;
                        } else {
                            // Every row in this list reads back has_details as 0, because the
                            // query only matched that value.
                            _item.hasDetails = _cursor.getInt(_cursorIndexOfHasDetails);
                        }
                        _item.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        _item.updatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        _item.deletedAt = _cursor.getString(_cursorIndexOfDeletedAt);
                        if (_cursor.isNull(_cursorIndexOfBillId)) {
                            _item.billId = null;
                        } else {
                            _item.billId = _cursor.getInt(_cursorIndexOfBillId);
                        }
                        // Rows are appended in cursor order, so no ordering by date or id should
                        // be assumed by observers.
                        _result.add(_item);
                    }
                    // An empty list rather than null is delivered when nothing matches, so
                    // observers can iterate it without a null check.
                    return _result;
                } finally {
                    // The cursor is closed after each refresh. The statement is left bound for the
                    // next one.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns this query's pooled statement once the callable is collected. This
                // happens after the LiveData that holds it is no longer referenced.
                _statement.release();
            }
        });
    }
}
