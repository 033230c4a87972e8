package com.cynorel.cynorel.trydane.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

/**
 * This class describes an electricity bill (connection) of a user.
 */
@Entity(tableName = "bills")
public class Bill extends BaseEntity implements Parcelable {

    // Class attributes
    @SerializedName("customer_id")
    @ColumnInfo(name = "customer_id")
    public Integer customerId;
    @SerializedName("disco_id")
    @ColumnInfo(name = "disco_id")
    public Integer discoId;
    @SerializedName("reference_no")
    @ColumnInfo(name = "reference_no")
    public String referenceNo;
    @SerializedName("complaint_no")
    @ColumnInfo(name = "complaint_no")
    public String complaintNo;
    @SerializedName("address")
    @ColumnInfo(name = "address")
    public String address;
    @SerializedName("feeder")
    @ColumnInfo(name = "feeder")
    public String feeder;
    @SerializedName("sub_division")
    @ColumnInfo(name = "sub_division")
    public String subDivision;
    @SerializedName("division")
    @ColumnInfo(name = "division")
    public String division;
    @SerializedName("bill_owner_first_name")
    @ColumnInfo(name = "bill_owner_first_name")
    public String billOwnerFirstName;
    @SerializedName("bill_owner_last_name")
    @ColumnInfo(name = "bill_owner_last_name")
    public String billOwnerLastName;
    @SerializedName("meter_no")
    @ColumnInfo(name = "meter_no")
    public String meterNo;
    @SerializedName("is_three_phase")
    @ColumnInfo(name = "is_three_phase")
    public Integer isThreePhase;
    @SerializedName("bill_type")
    @ColumnInfo(name = "bill_type")
    public Integer billType;
    @SerializedName("created_at")
    @ColumnInfo(name = "created_at")
    public String createdAt;
    @SerializedName("updated_at")
    @ColumnInfo(name = "updated_at")
    public String updatedAt;
    @SerializedName("deleted_at")
    @ColumnInfo(name = "deleted_at")
    public String deletedAt;
    @SerializedName("user_id")
    @ColumnInfo(name = "user_id")
    public Integer userId;
    @SerializedName("nick_name")
    @ColumnInfo(name = "nick_name")
    public String nickName;
    @SerializedName("budget")
    @ColumnInfo(name = "budget")
    public Float budget;
    @SerializedName("billing_cycle")
    @ColumnInfo(name = "billing_cycle")
    public Integer billingCycle;

    /**
     * Constructor
     */
    public Bill() {
        // id starts at 0 so that the database assigns it; every other field starts null.
        id = 0;
    }

    /**
     * This method writes the attributes of this object to a parcel in order to migrate its attributes
     * between activities.
     *
     * @param out The parcel containing the state of this object to be fetched by other activity.
     * @param flags Additional flags about how the object should be written. May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor. A null number is written as
        // Integer.MIN_VALUE or Float.MIN_VALUE; a real value equal to that marker reads back null.
        out.writeInt(this.id);
        out.writeInt(this.customerId == null ? Integer.MIN_VALUE : this.customerId);
        out.writeInt(this.discoId == null ? Integer.MIN_VALUE : this.discoId);
        out.writeString(this.referenceNo);
        out.writeString(this.complaintNo);
        out.writeString(this.address);
        out.writeString(this.feeder);
        out.writeString(this.subDivision);
        out.writeString(this.division);
        out.writeString(this.billOwnerFirstName);
        out.writeString(this.billOwnerLastName);
        out.writeString(this.meterNo);
        out.writeInt(this.isThreePhase == null ? Integer.MIN_VALUE : this.isThreePhase);
        out.writeInt(this.billType == null ? Integer.MIN_VALUE : this.billType);
        out.writeString(this.createdAt);
        out.writeString(this.updatedAt);
        out.writeString(this.deletedAt);
        out.writeInt(this.userId == null ? Integer.MIN_VALUE : this.userId);
        out.writeString(this.nickName);
        out.writeFloat(this.budget == null ? Float.MIN_VALUE : this.budget);
        out.writeInt(this.billingCycle == null ? Integer.MIN_VALUE : this.billingCycle);
    }

    /**
     * Constructor to fetch a new Bill from the state saved with method "writeToParcel".
     *
     * @param in The Parcel containing the saved state of a Bill.
     */
    public Bill(Parcel in) {
        this.id = in.readInt();
        this.customerId = in.readInt();
        if (this.customerId == Integer.MIN_VALUE) {
            this.customerId = null;
        }
        this.discoId = in.readInt();
        if (this.discoId == Integer.MIN_VALUE) {
            this.discoId = null;
        }
        this.referenceNo = in.readString();
        this.complaintNo = in.readString();
        this.address = in.readString();
        this.feeder = in.readString();
        this.subDivision = in.readString();
        this.division = in.readString();
        this.billOwnerFirstName = in.readString();
        this.billOwnerLastName = in.readString();
        this.meterNo = in.readString();
        this.isThreePhase = in.readInt();
        if (this.isThreePhase == Integer.MIN_VALUE) {
            this.isThreePhase = null;
        }
        this.billType = in.readInt();
        if (this.billType == Integer.MIN_VALUE) {
            this.billType = null;
        }
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.deletedAt = in.readString();
        this.userId = in.readInt();
        if (this.userId == Integer.MIN_VALUE) {
            this.userId = null;
        }
        this.nickName = in.readString();
        this.budget = in.readFloat();
        if (this.budget == Float.MIN_VALUE) {
            this.budget = null;
        }
        this.billingCycle = in.readInt();
        if (this.billingCycle == Integer.MIN_VALUE) {
            this.billingCycle = null;
        }
    }

    /**
     * This method describes the special contents of this parcelable.
     *
     * @return 0 - No special objects are contained.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /** It is the field that indicates the new method to transform a Parcel in a Parcelable. */
    public static Parcelable.Creator<Bill> CREATOR = new Parcelable.Creator<Bill>() {

        /**
         * Creates a new Bill from a Parcel.
         *
         * @param in is the incoming Parcel to fill up the Parcelable structure.
         * @return The filled up Bill structure from the Parcel.
         */
        public Bill createFromParcel(Parcel in) {
            return new Bill(in);
        }

        /**
         * Creates a new array of Bill.
         *
         * @param size of the array.
         * @return The array with all entries set to null.
         */
        public Bill[] newArray(int size) {
            return new Bill[size];
        }
    };
}
