/*
 * Holds one monthly bill breakdown that Gson fills from JSON, Room stores as a row of
 * bill_monthly_details, and Android passes between components as a Parcelable. Every value field
 * is a boxed type that starts null, so a JSON key that is missing leaves its field null rather
 * than zero. writeToParcel runs on the sending side and the Parcel constructor runs on the
 * receiving side. Both must visit the fields in the same order with the same primitive types,
 * because the parcel carries no field names. The linked Bill travels in the JSON and in the
 * parcel, but never as a table column.
 */
package com.cynorel.cynorel.trydane.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

@Entity(tableName = "bill_monthly_details")
public class BillMonthlyDetail extends BaseEntity implements Parcelable
{
    /**
     * Boxed Float rather than float so that "no value" can be told apart from 0. When parcelled,
     * null is written as Float.MIN_VALUE, the smallest positive non-zero float (about 1.4e-45),
     * not the most negative one.
     */
    @SerializedName("total_amount")
    @ColumnInfo(name = "total_amount")
    public Float totalAmount = null;

    @SerializedName("total_units")
    @ColumnInfo(name = "total_units")
    public Float totalUnits = null;

    /**
     * When parcelled, each Date is sent as epoch milliseconds in a long, and null is written as
     * -1.
     */
    @SerializedName("due_date")
    @ColumnInfo(name = "due_date")
    public Date dueDate = null;

    @SerializedName("bill_date")
    @ColumnInfo(name = "bill_date")
    public Date billDate = null;

    @SerializedName("issue_date")
    @ColumnInfo(name = "issue_date")
    public Date issueDate = null;

    @SerializedName("peak_units")
    @ColumnInfo(name = "peak_units")
    public Float peakUnits = null;

    @SerializedName("off_peak_units")
    @ColumnInfo(name = "off_peak_units")
    public Float offPeakUnits = null;

    @SerializedName("peak_rate")
    @ColumnInfo(name = "peak_rate")
    public Float peakRate = null;

    @SerializedName("off_peak_rate")
    @ColumnInfo(name = "off_peak_rate")
    public Float offPeakRate = null;

    @SerializedName("cost_per_hour")
    @ColumnInfo(name = "cost_per_hour")
    public Float costPerHour = null;

    @SerializedName("next_slab_days")
    @ColumnInfo(name = "next_slab_days")
    public Float nextSlabDays = null;

    @SerializedName("jump_in_bill")
    @ColumnInfo(name = "jump_in_bill")
    public Float jumpInBill = null;

    @SerializedName("electricity_cost")
    @ColumnInfo(name = "electricity_cost")
    public Float electricityCost = null;

    /**
     * Integer slab numbers are parcelled with Integer.MIN_VALUE standing for null, unlike the
     * Float fields around them.
     */
    @SerializedName("slab_1_number")
    @ColumnInfo(name = "slab_1_number")
    public Integer slab1Number = null;

    @SerializedName("slab_1_rate")
    @ColumnInfo(name = "slab_1_rate")
    public Float slab1Rate = null;

    @SerializedName("slab_1_units_consumed")
    @ColumnInfo(name = "slab_1_units_consumed")
    public Float slab1UnitsConsumed = null;

    @SerializedName("slab_2_number")
    @ColumnInfo(name = "slab_2_number")
    public Integer slab2Number = null;

    @SerializedName("slab_2_rate")
    @ColumnInfo(name = "slab_2_rate")
    public Float slab2Rate = null;

    @SerializedName("slab_2_units_consumed")
    @ColumnInfo(name = "slab_2_units_consumed")
    public Float slab2UnitsConsumed = null;

    @SerializedName("e_duty")
    @ColumnInfo(name = "e_duty")
    public Float eDuty = null;

    @SerializedName("tv_fee")
    @ColumnInfo(name = "tv_fee")
    public Float tvFee = null;

    @SerializedName("gs_tax")
    @ColumnInfo(name = "gs_tax")
    public Float gsTax = null;

    @SerializedName("nj_sur")
    @ColumnInfo(name = "nj_sur")
    public Float njSur = null;

    @SerializedName("fc_sur")
    @ColumnInfo(name = "fc_sur")
    public Float fcSur = null;

    @SerializedName("tr_sur")
    @ColumnInfo(name = "tr_sur")
    public Float trSur = null;

    @SerializedName("income_tax")
    @ColumnInfo(name = "income_tax")
    public Float incomeTax = null;

    @SerializedName("extra_tax")
    @ColumnInfo(name = "extra_tax")
    public Float extraTax = null;

    @SerializedName("further_tax")
    @ColumnInfo(name = "further_tax")
    public Float furtherTax = null;

    @SerializedName("r_stax")
    @ColumnInfo(name = "r_stax")
    public Float rStax = null;

    @SerializedName("meter_rent")
    @ColumnInfo(name = "meter_rent")
    public Float meterRent = null;

    @SerializedName("service_rent")
    @ColumnInfo(name = "service_rent")
    public Float serviceRent = null;

    @SerializedName("fpa")
    @ColumnInfo(name = "fpa")
    public Float fpa = null;

    @SerializedName("total_tax_fpa")
    @ColumnInfo(name = "total_tax_fpa")
    public Float totalTaxFpa = null;

    @SerializedName("arrear")
    @ColumnInfo(name = "arrear")
    public Float arrear = null;

    @SerializedName("lp_sur")
    @ColumnInfo(name = "lp_sur")
    public Float lpSur = null;

    @SerializedName("late_total_amount")
    @ColumnInfo(name = "late_total_amount")
    public Float lateTotalAmount = null;

    @SerializedName("subsidies")
    @ColumnInfo(name = "subsidies")
    public Float subsidies = null;

    @SerializedName("bill_percentage_change")
    @ColumnInfo(name = "bill_percentage_change")
    public Float billPercentageChange = null;

    @SerializedName("adjustment_charges")
    @ColumnInfo(name = "adjustment_charges")
    public Float adjustmentCharges = null;

    @SerializedName("payment")
    @ColumnInfo(name = "payment")
    public Float payment = null;

    /**
     * Kept as a nullable Integer and parcelled with the Integer.MIN_VALUE marker like the slab
     * numbers.
     */
    @SerializedName("has_details")
    @ColumnInfo(name = "has_details")
    public Integer hasDetails = null;

    /**
     * Timestamps stay raw strings and are passed through unchanged; the parcel writes them
     * directly because writeString and readString already carry null.
     */
    @SerializedName("created_at")
    @ColumnInfo(name = "created_at")
    public String createdAt = null;

    @SerializedName("updated_at")
    @ColumnInfo(name = "updated_at")
    public String updatedAt  = null;

    @SerializedName("deleted_at")
    @ColumnInfo(name = "deleted_at")
    public String deletedAt = null;

    /**
     * Numeric link to the owning bill, stored as a column. The full Bill object below is kept
     * separately.
     */
    @SerializedName("bill_id")
    @ColumnInfo(name = "bill_id")
    public Integer billId  = null;

    @SerializedName("bill")
    @Ignore
    public Bill bill  = null;

    /**
     * Sets every field to null, exactly as the initializers already do. id is not assigned here,
     * so it keeps whatever BaseEntity gives it.
     */
    public BillMonthlyDetail()
    {
        this.totalAmount         = null;
        this.totalUnits          = null;
        this.dueDate             = null;
        this.billDate            = null;
        this.issueDate           = null;
        this.peakUnits           = null;
        this.offPeakUnits        = null;
        this.peakRate            = null;
        this.offPeakRate         = null;
        this.costPerHour         = null;
        this.nextSlabDays        = null;
        this.jumpInBill          = null;
        this.electricityCost     = null;
        this.slab1Number         = null;
        this.slab1Rate           = null;
        this.slab1UnitsConsumed  = null;
        this.slab2Number         = null;
        this.slab2Rate           = null;
        this.slab2UnitsConsumed  = null;
        this.eDuty               = null;
        this.tvFee               = null;
        this.gsTax               = null;
        this.njSur               = null;
        this.fcSur               = null;
        this.trSur               = null;
        this.incomeTax           = null;
        this.extraTax            = null;
        this.furtherTax          = null;
        this.rStax               = null;
        this.meterRent           = null;
        this.serviceRent         = null;
        this.fpa                 = null;
        this.totalTaxFpa         = null;
        this.arrear              = null;
        this.lpSur               = null;
        this.lateTotalAmount     = null;
        this.subsidies           = null;
        this.billPercentageChange= null;
        this.adjustmentCharges   = null;
        this.payment             = null;
        this.hasDetails          = null;
        this.createdAt           = null;
        this.updatedAt           = null;
        this.deletedAt           = null;
        this.billId              = null;
        this.bill                = null;
    }

    // Null values are parcelled as Float.MIN_VALUE, Integer.MIN_VALUE or -1 (dates)
    public BillMonthlyDetail(Parcel in)
    {
        // id is read first because writeToParcel writes it first. It is a plain int with no null
        // marker.
        this.id                 = in.readInt();

        // The unboxed float is compared with the marker by exact equality. Example: a sender with
        // totalAmount null writes 1.4e-45, which matches and becomes null again here. A field
        // whose real value equals the marker also comes back as null.
        this.totalAmount        = in.readFloat();
        if (this.totalAmount == Float.MIN_VALUE)
            this.totalAmount = null;

        this.totalUnits         = in.readFloat();
        if (this.totalUnits == Float.MIN_VALUE)
            this.totalUnits = null;

        // A -1 long turns back into null. Any other value, including 0, becomes a Date at that
        // many milliseconds since the epoch. A Date that really was one millisecond before the
        // epoch would also read as null.
        long dueD = in.readLong();
        this.dueDate = (dueD == -1 ? null : new Date(dueD));

        long billD = in.readLong();
        this.billDate= (billD == -1 ? null : new Date(billD));

        long issueD = in.readLong();
        this.issueDate= (issueD == -1 ? null : new Date(issueD));

        this.peakUnits           = in.readFloat();
        if (this.peakUnits == Float.MIN_VALUE)
            this.peakUnits = null;

        this.offPeakUnits        = in.readFloat();
        if (this.offPeakUnits == Float.MIN_VALUE)
            this.offPeakUnits = null;

        this.peakRate            = in.readFloat();
        if (this.peakRate == Float.MIN_VALUE)
            this.peakRate = null;

        this.offPeakRate         = in.readFloat();
        if (this.offPeakRate == Float.MIN_VALUE)
            this.offPeakRate = null;

        this.costPerHour         = in.readFloat();
        if (this.costPerHour == Float.MIN_VALUE)
            this.costPerHour = null;

        this.nextSlabDays        = in.readFloat();
        if (this.nextSlabDays == Float.MIN_VALUE)
            this.nextSlabDays = null;

        this.jumpInBill          = in.readFloat();
        if (this.jumpInBill == Float.MIN_VALUE)
            this.jumpInBill = null;

        this.electricityCost     = in.readFloat();
        if (this.electricityCost == Float.MIN_VALUE)
            this.electricityCost = null;

        // Integer fields use Integer.MIN_VALUE as the null marker, so the read is readInt, never
        // readFloat. Mixing the two would shift every later field.
        this.slab1Number         = in.readInt();
        if (this.slab1Number == Integer.MIN_VALUE)
            this.slab1Number = null;

        this.slab1Rate           = in.readFloat();
        if (this.slab1Rate == Float.MIN_VALUE)
            this.slab1Rate = null;

        this.slab1UnitsConsumed  = in.readFloat();
        if (this.slab1UnitsConsumed == Float.MIN_VALUE)
            this.slab1UnitsConsumed = null;

        this.slab2Number         = in.readInt();
        if (this.slab2Number == Integer.MIN_VALUE)
            this.slab2Number = null;

        this.slab2Rate           = in.readFloat();
        if (this.slab2Rate == Float.MIN_VALUE)
            this.slab2Rate = null;

        this.slab2UnitsConsumed  = in.readFloat();
        if (this.slab2UnitsConsumed == Float.MIN_VALUE)
            this.slab2UnitsConsumed = null;

        this.eDuty               = in.readFloat();
        if (this.eDuty == Float.MIN_VALUE)
            this.eDuty = null;

        this.tvFee               = in.readFloat();
        if (this.tvFee == Float.MIN_VALUE)
            this.tvFee = null;

        this.gsTax               = in.readFloat();
        if (this.gsTax == Float.MIN_VALUE)
            this.gsTax = null;

        this.njSur               = in.readFloat();
        if (this.njSur == Float.MIN_VALUE)
            this.njSur = null;

        this.fcSur               = in.readFloat();
        if (this.fcSur == Float.MIN_VALUE)
            this.fcSur = null;

        this.trSur               = in.readFloat();
        if (this.trSur == Float.MIN_VALUE)
            this.trSur = null;

        this.incomeTax           = in.readFloat();
        if (this.incomeTax == Float.MIN_VALUE)
            this.incomeTax = null;

        this.extraTax            = in.readFloat();
        if (this.extraTax == Float.MIN_VALUE)
            this.extraTax = null;

        this.furtherTax          = in.readFloat();
        if (this.furtherTax == Float.MIN_VALUE)
            this.furtherTax = null;

        this.rStax               = in.readFloat();
        if (this.rStax == Float.MIN_VALUE)
            this.rStax = null;

        this.meterRent           = in.readFloat();
        if (this.meterRent == Float.MIN_VALUE)
            this.meterRent = null;

        this.serviceRent         = in.readFloat();
        if (this.serviceRent == Float.MIN_VALUE)
            this.serviceRent = null;

        this.fpa                 = in.readFloat();
        if (this.fpa == Float.MIN_VALUE)
            this.fpa = null;

        this.totalTaxFpa         = in.readFloat();
        if (this.totalTaxFpa == Float.MIN_VALUE)
            this.totalTaxFpa = null;

        this.arrear              = in.readFloat();
        if (this.arrear == Float.MIN_VALUE)
            this.arrear = null;

        this.lpSur               = in.readFloat();
        if (this.lpSur == Float.MIN_VALUE)
            this.lpSur = null;

        this.lateTotalAmount     = in.readFloat();
        if (this.lateTotalAmount == Float.MIN_VALUE)
            this.lateTotalAmount = null;

        this.subsidies           = in.readFloat();
        if (this.subsidies == Float.MIN_VALUE)
            this.subsidies = null;

        this.billPercentageChange= in.readFloat();
        if (this.billPercentageChange == Float.MIN_VALUE)
            this.billPercentageChange = null;

        this.adjustmentCharges   = in.readFloat();
        if (this.adjustmentCharges == Float.MIN_VALUE)
            this.adjustmentCharges = null;

        this.payment             = in.readFloat();
        if (this.payment == Float.MIN_VALUE)
            this.payment = null;

        this.hasDetails          = in.readInt();
        if (this.hasDetails == Integer.MIN_VALUE)
            this.hasDetails = null;

        // No marker check is needed because readString returns null wherever writeString was given
        // null.
        this.createdAt           = in.readString();
        this.updatedAt           = in.readString();
        this.deletedAt           = in.readString();

        this.billId              = in.readInt();
        if (this.billId == Integer.MIN_VALUE)
            this.billId = null;

        // Bill's class loader lets the parcel resolve the Bill class named in the stream. A null
        // written by writeParcelable reads back as null.
        this.bill                = in.readParcelable(Bill.class.getClassLoader());
    }

    /**
     * Writes fields in the exact sequence the Parcel constructor reads them. Adding, removing or
     * reordering a field here needs the same change there, or every following field is read from
     * the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(this.id);
        // Null becomes the Float.MIN_VALUE marker. Otherwise the Float is unboxed, which is safe
        // only because the null case is handled first.
        parcel.writeFloat(this.totalAmount == null ? Float.MIN_VALUE : this.totalAmount);
        parcel.writeFloat(this.totalUnits == null ? Float.MIN_VALUE : this.totalUnits);
        // Dates go out as getTime() milliseconds, with -1 for null, matching the readLong checks
        // in the constructor.
        parcel.writeLong(this.dueDate == null ? -1 : this.dueDate.getTime());
        parcel.writeLong(this.billDate == null ? -1 : this.billDate.getTime());
        parcel.writeLong(this.issueDate == null ? -1 : this.issueDate.getTime());
        parcel.writeFloat(this.peakUnits == null ? Float.MIN_VALUE : this.peakUnits);
        parcel.writeFloat(this.offPeakUnits == null ? Float.MIN_VALUE : this.offPeakUnits);
        parcel.writeFloat(this.peakRate == null ? Float.MIN_VALUE : this.peakRate);
        parcel.writeFloat(this.offPeakRate == null ? Float.MIN_VALUE : this.offPeakRate);
        parcel.writeFloat(this.costPerHour == null ? Float.MIN_VALUE : this.costPerHour);
        parcel.writeFloat(this.nextSlabDays == null ? Float.MIN_VALUE : this.nextSlabDays);
        parcel.writeFloat(this.jumpInBill == null ? Float.MIN_VALUE : this.jumpInBill);
        parcel.writeFloat(this.electricityCost == null ? Float.MIN_VALUE : this.electricityCost);
        // Integer fields go out with writeInt and the Integer.MIN_VALUE marker, to match the
        // readInt calls on the other side.
        parcel.writeInt(this.slab1Number == null ? Integer.MIN_VALUE : this.slab1Number);
        parcel.writeFloat(this.slab1Rate == null ? Float.MIN_VALUE : this.slab1Rate);
        parcel.writeFloat(this.slab1UnitsConsumed == null ? Float.MIN_VALUE : this.slab1UnitsConsumed);
        parcel.writeInt(this.slab2Number == null ? Integer.MIN_VALUE : this.slab2Number);
        parcel.writeFloat(this.slab2Rate == null ? Float.MIN_VALUE : this.slab2Rate);
        parcel.writeFloat(this.slab2UnitsConsumed == null ? Float.MIN_VALUE : this.slab2UnitsConsumed);
        parcel.writeFloat(this.eDuty == null ? Float.MIN_VALUE : this.eDuty);
        parcel.writeFloat(this.tvFee == null ? Float.MIN_VALUE : this.tvFee);
        parcel.writeFloat(this.gsTax == null ? Float.MIN_VALUE : this.gsTax);
        parcel.writeFloat(this.njSur == null ? Float.MIN_VALUE : this.njSur);
        parcel.writeFloat(this.fcSur == null ? Float.MIN_VALUE : this.fcSur);
        parcel.writeFloat(this.trSur == null ? Float.MIN_VALUE : this.trSur);
        parcel.writeFloat(this.incomeTax == null ? Float.MIN_VALUE : this.incomeTax);
        parcel.writeFloat(this.extraTax == null ? Float.MIN_VALUE : this.extraTax);
        parcel.writeFloat(this.furtherTax == null ? Float.MIN_VALUE : this.furtherTax);
        parcel.writeFloat(this.rStax == null ? Float.MIN_VALUE : this.rStax);
        parcel.writeFloat(this.meterRent == null ? Float.MIN_VALUE : this.meterRent);
        parcel.writeFloat(this.serviceRent == null ? Float.MIN_VALUE : this.serviceRent);
        parcel.writeFloat(this.fpa == null ? Float.MIN_VALUE : this.fpa);
        parcel.writeFloat(this.totalTaxFpa == null ? Float.MIN_VALUE : this.totalTaxFpa);
        parcel.writeFloat(this.arrear == null ? Float.MIN_VALUE : this.arrear);
        parcel.writeFloat(this.lpSur == null ? Float.MIN_VALUE : this.lpSur);
        parcel.writeFloat(this.lateTotalAmount == null ? Float.MIN_VALUE : this.lateTotalAmount);
        parcel.writeFloat(this.subsidies == null ? Float.MIN_VALUE : this.subsidies);
        parcel.writeFloat(this.billPercentageChange == null ? Float.MIN_VALUE : this.billPercentageChange);
        parcel.writeFloat(this.adjustmentCharges == null ? Float.MIN_VALUE : this.adjustmentCharges);
        parcel.writeFloat(this.payment == null ? Float.MIN_VALUE : this.payment);
        parcel.writeInt(this.hasDetails == null ? Integer.MIN_VALUE : this.hasDetails);
        // Strings are written directly, including null, with no marker.
        parcel.writeString(this.createdAt);
        parcel.writeString(this.updatedAt);
        parcel.writeString(this.deletedAt);
        parcel.writeInt(this.billId == null ? Integer.MIN_VALUE : this.billId);
        // The nested Bill is written with the same flags this call received. writeParcelable also
        // records Bill's class name, which readParcelable needs in order to rebuild it.
        parcel.writeParcelable(this.bill, i);

    }

    @Override
    public int describeContents()
    {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable machinery finds this field by its name, CREATOR. createFromParcel sends each
     * read to the Parcel constructor, and newArray only allocates an empty array of the requested
     * size.
     */
    public static Creator<BillMonthlyDetail> CREATOR = new Creator<BillMonthlyDetail>()
    {
        @Override
        public BillMonthlyDetail createFromParcel(Parcel parcel)
        {
            return new BillMonthlyDetail(parcel);
        }

        @Override
        public BillMonthlyDetail[] newArray(int i)
        {
            return new BillMonthlyDetail[i];
        }
    };

    @Override
    public String toString()
    {
        // Shows the bill date as a short month name, a comma and a two-digit year, formatted with
        // the default locale. Without a bill date it returns an empty string instead of null.
        if(this.billDate != null)
          return new SimpleDateFormat("MMM, yy").format(this.billDate);

        return "";
    }
}
