/*
 * Declares read queries over bill_monthly_details for one bill: a single month by date, rows after
 * a given id, a twelve-row history that the inner query picks newest-first and the outer query
 * re-sorts, and rows still lacking details, plus an id-exclusion lookup.
 */
package com.cynorel.cynorel.trydane.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;

import java.util.Date;
import java.util.List;

@Dao
public interface BillMonthlyDetailDao extends BaseDao<BillMonthlyDetail> {

    /**
     * LIMIT 1 reduces several rows for the same bill and date to one, and with no match the
     * LiveData holds null.
     */
    @Query("SELECT * FROM bill_monthly_details WHERE bill_id = :billId AND bill_date=:date LIMIT 1")
    LiveData<BillMonthlyDetail> getByBillIdAndDate(int billId, Date date);

    /**
     * Rows are filtered on id but sorted on bill_date, so the newest month comes first whatever
     * order the ids have.
     */
    @Query("SELECT * FROM bill_monthly_details WHERE bill_id = :billId AND id > :id ORDER BY bill_date DESC")
    LiveData<List<BillMonthlyDetail>> getByBillIdAfterBillDetailId(int billId, int id);

    /**
     * The up to 12 months before the given date, oldest first.
     */
    @Query("SELECT * FROM (SELECT * FROM bill_monthly_details WHERE bill_id = :billId AND bill_date < :date ORDER BY bill_date DESC LIMIT 12)  AS history ORDER BY bill_date ASC")
    LiveData<List<BillMonthlyDetail>> getHistoryByBillIdAndBillMonthlyDetailId(int billId, Date date);

    /**
     * Only id is selected, so each returned entity carries just its id.
     */
    @Query("SELECT id FROM bill_monthly_details WHERE id NOT IN (:ids)")
    List<BillMonthlyDetail> getNotIds(List<Integer> ids);

    /**
     * Matches rows whose has_details flag is 0 for the given bill.
     */
    @Query("SELECT * FROM bill_monthly_details WHERE bill_id = :billId and has_details = 0")
    LiveData<List<BillMonthlyDetail>> getBillMonthlyDetailsWithoutDetails(int billId);
}
