package com.cynorel.cynorel.trydane.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * This class describes a reading taken by a smartbox.
 */
@Entity(tableName = "smartbox_readings")
public class SmartboxReading extends BaseEntity implements Parcelable {

    // Class attributes
    @SerializedName("voltage")
    @ColumnInfo(name = "voltage")
    public Float voltage;
    @SerializedName("current")
    @ColumnInfo(name = "current")
    public Float current;
    @SerializedName("true_power")
    @ColumnInfo(name = "true_power")
    public Float truePower;
    @SerializedName("energy")
    @ColumnInfo(name = "energy")
    public Float energy;
    @SerializedName("time")
    @ColumnInfo(name = "time")
    public Date time;
    @SerializedName("smartbox_id")
    @ColumnInfo(name = "smartbox_id")
    public Integer smartboxId;
    @SerializedName("smartbox")
    @Ignore
    public Smartbox smartbox;

    /**
     * Constructor
     */
    public SmartboxReading() {
        // The default state has id 0, and all measurements, the time and both links are null.
        id = 0;
        voltage = null;
        current = null;
        truePower = null;
        energy = null;
        time = null;
        smartboxId = null;
        smartbox = null;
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
        // The write order here is the read order in the Parcel constructor, so both must change
        // together.
        out.writeInt(this.id);
        // A Parcel float cannot be null, so each null measurement is written as Float.MIN_VALUE
        // and read back as null. A real measurement equal to that smallest positive float also
        // reads back as null.
        out.writeFloat( this.voltage == null ? Float.MIN_VALUE : this.voltage );
        out.writeFloat( this.current == null ? Float.MIN_VALUE : this.current );
        out.writeFloat( this.truePower == null ? Float.MIN_VALUE : this.truePower );
        out.writeFloat( this.energy == null ? Float.MIN_VALUE : this.energy );
        // The time is written as epoch milliseconds, with -1 standing for null. A Date whose
        // millisecond value is exactly -1 therefore reads back as null.
        out.writeLong( this.time == null ? -1 : this.time.getTime() );
        // Integer.MIN_VALUE stands for a null smartboxId, matching the check in the reader.
        out.writeInt(this.smartboxId == null ? Integer.MIN_VALUE : this.smartboxId);
        out.writeParcelable(this.smartbox, flags);
    }

    /**
     * Constructor to fetch a new SmartboxReading from the state saved with method "writeToParcel".
     *
     * @param in The Parcel containing the saved state of a SmartboxReading.
     */
    public SmartboxReading(Parcel in) {
        this.id = in.readInt();
        // Each boxed float is unboxed and compared by value against the Float.MIN_VALUE marker,
        // not by reference.
        this.voltage = in.readFloat();
        if (this.voltage == Float.MIN_VALUE) {
            this.voltage = null;
        }
        this.current = in.readFloat();
        if (this.current == Float.MIN_VALUE) {
            this.current = null;
        }
        this.truePower = in.readFloat();
        if (this.truePower == Float.MIN_VALUE) {
            this.truePower = null;
        }
        this.energy = in.readFloat();
        if (this.energy == Float.MIN_VALUE) {
            this.energy = null;
        }
        long tmpTime = in.readLong();
        this.time = tmpTime == -1 ? null : new Date(tmpTime);
        this.smartboxId = in.readInt();
        if (this.smartboxId == Integer.MIN_VALUE) {
            this.smartboxId = null;
        }
        // The Smartbox class loader lets the nested Smartbox be recreated; a null one reads back
        // as null.
        this.smartbox = in.readParcelable(Smartbox.class.getClassLoader());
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
    public static Parcelable.Creator<SmartboxReading> CREATOR = new Parcelable.Creator<SmartboxReading>() {

        /**
         * Creates a new SmartboxReading from a Parcel.
         *
         * @param in is the incoming Parcel to fill up the Parcelable structure.
         * @return The filled up SmartboxReading structure from the Parcel.
         */
        public SmartboxReading createFromParcel(Parcel in) {
            return new SmartboxReading(in);
        }

        /**
         * Creates a new array of SmartboxReading.
         *
         * @param size of the array.
         * @return The array with all entries set to null.
         */
        public SmartboxReading[] newArray(int size) {
            return new SmartboxReading[size];
        }
    };
}
