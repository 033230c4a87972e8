package com.cynorel.cynorel.trydane.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

/**
 * This class describes a load shedding period of a bill.
 */
@Entity(tableName = "load_shedding")
public class LoadShedding extends BaseEntity implements Parcelable {

    // Class attributes
    @SerializedName("start_time")
    @ColumnInfo(name = "start_time")
    public String startTime;
    @SerializedName("end_time")
    @ColumnInfo(name = "end_time")
    public String endTime;
    @SerializedName("interval")
    @ColumnInfo(name = "interval")
    public Float interval;
    @SerializedName("created_at")
    @ColumnInfo(name = "created_at")
    public String createdAt;
    @SerializedName("updated_at")
    @ColumnInfo(name = "updated_at")
    public String updatedAt;
    @SerializedName("deleted_at")
    @ColumnInfo(name = "deleted_at")
    public String deletedAt;

    @SerializedName("bill_id")
    @ColumnInfo(name = "bill_id")
    public Integer billId;
    @SerializedName("bill")
    @Ignore
    public Bill bill;

    /**
     * Constructor
     */
    public LoadShedding() {
        // The default state has id 0, inherited from BaseEntity, and every other field null, so
        // each nullable field starts out absent.
        id = 0;
        startTime = null;
        endTime = null;
        interval = null;
        createdAt = null;
        updatedAt = null;
        deletedAt = null;
        billId = null;
        bill = null;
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
        // The fields are written in a fixed order that the Parcel constructor reads back one by
        // one. Adding, removing or reordering a field here needs the same change there, or every
        // later field is misread.
        out.writeInt(this.id);
        out.writeString(this.startTime);
        out.writeString(this.endTime);
        // A Parcel float cannot be null, so a null interval is written as Float.MIN_VALUE. A real
        // interval equal to that value reads back as null.
        out.writeFloat(this.interval == null ? Float.MIN_VALUE : this.interval);
        out.writeString(this.createdAt);
        out.writeString(this.updatedAt);
        out.writeString(this.deletedAt);
        out.writeInt(this.billId == null ? Integer.MIN_VALUE : this.billId);
        // A null bill may be written here and reads back as null.
        out.writeParcelable(this.bill, flags);
    }

    /**
     * Constructor to fetch a new LoadShedding from the state saved with method "writeToParcel".
     *
     * @param in The Parcel containing the saved state of a LoadShedding.
     */
    public LoadShedding(Parcel in) {
        this.id = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        // readFloat gives a primitive that is boxed into interval, and the comparison below
        // unboxes it, so it tests the value rather than the reference.
        this.interval = in.readFloat();
        if (this.interval == Float.MIN_VALUE) {
            this.interval = null;
        }
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.deletedAt = in.readString();
        // Integer.MIN_VALUE marks a null billId, matching the writer; a real billId of that value
        // reads back as null.
        this.billId = in.readInt();
        if (this.billId == Integer.MIN_VALUE) {
            this.billId = null;
        }
        // The Bill class loader is passed so the nested Bill can be recreated.
        this.bill = in.readParcelable(Bill.class.getClassLoader());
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
    public static Parcelable.Creator<LoadShedding> CREATOR = new Parcelable.Creator<LoadShedding>() {

        /**
         * Creates a new LoadShedding from a Parcel.
         *
         * @param in is the incoming Parcel to fill up the Parcelable structure.
         * @return The filled up LoadShedding structure from the Parcel.
         */
        public LoadShedding createFromParcel(Parcel in) {
            return new LoadShedding(in);
        }

        /**
         * Creates a new array of LoadShedding.
         *
         * @param size of the array.
         * @return The array with all entries set to null.
         */
        public LoadShedding[] newArray(int size) {
            return new LoadShedding[size];
        }
    };
}
