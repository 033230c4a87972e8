package com.cynorel.cynorel.trydane.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class describes a smartbox associated with a bill.
 */
@Entity(tableName = "smartboxes")
public class Smartbox extends BaseEntity implements Parcelable {

    // Class attributes
    @SerializedName("mac_address")
    @ColumnInfo(name = "mac_address")
    public String macAddress;
    @SerializedName("bill_id")
    @ColumnInfo(name = "bill_id")
    public Integer billId;
    @SerializedName("bill")
    @Ignore
    public Bill bill;
    @SerializedName("smartbox_readings")
    @Ignore
    public List<SmartboxReading> smartboxReadings;

    /**
     * Constructor
     */
    public Smartbox() {
        // The default state has id 0 and every other field null. A null reading list stays
        // distinct from an empty one across the parcel.
        id = 0;
        macAddress = null;
        billId = null;
        bill = null;
        smartboxReadings = null;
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
        // The write order must match the Parcel constructor field for field.
        out.writeInt(this.id);
        out.writeString(this.macAddress);
        // Integer.MIN_VALUE stands for a null billId. A real billId of that value reads back as
        // null.
        out.writeInt( this.billId == null ? Integer.MIN_VALUE : this.billId );
        out.writeParcelable(this.bill, flags);
        // A presence byte comes before the list so that null and empty lists survive separately. A
        // 0 means null and nothing follows, and a 1 means a typed list follows.
        if (smartboxReadings == null) {
            out.writeByte((byte) (0));
        } else {
            out.writeByte((byte) (1));
            out.writeTypedList(smartboxReadings);
        }
    }

    /**
     * Constructor to fetch a new Smartbox from the state saved with method "writeToParcel".
     *
     * @param in The Parcel containing the saved state of a Smartbox.
     */
    public Smartbox(Parcel in) {
        this.id = in.readInt();
        this.macAddress = in.readString();
        this.billId = in.readInt();
        if (this.billId == Integer.MIN_VALUE) {
            this.billId = null;
        }
        this.bill = in.readParcelable(Bill.class.getClassLoader());
        // Only a byte of exactly 1 reads a list. Any other value leaves the readings null and
        // reads no more data.
        if (in.readByte() == 1) {
            // Each element is rebuilt through SmartboxReading.CREATOR, matching writeTypedList in
            // the writer.
            smartboxReadings = in.createTypedArrayList(SmartboxReading.CREATOR);
        } else {
            smartboxReadings = null;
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
    public static Parcelable.Creator<Smartbox> CREATOR = new Parcelable.Creator<Smartbox>() {

        /**
         * Creates a new Smartbox from a Parcel.
         *
         * @param in is the incoming Parcel to fill up the Parcelable structure.
         * @return The filled up Smartbox structure from the Parcel.
         */
        public Smartbox createFromParcel(Parcel in) {
            return new Smartbox(in);
        }

        /**
         * Creates a new array of Smartbox.
         *
         * @param size of the array.
         * @return The array with all entries set to null.
         */
        public Smartbox[] newArray(int size) {
            return new Smartbox[size];
        }
    };
}
