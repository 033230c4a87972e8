/*
 * Holds a named entity with an abbreviation and timestamps, stored as a row of the discos table,
 * read from JSON, and parcelled together with an optional list of bills. The Parcel constructor
 * reads the fields in the order writeToParcel writes them, and a marker byte tells whether a bill
 * list follows.
 */
package com.cynorel.cynorel.trydane.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Entity(tableName = "discos")
public class Disco extends BaseEntity implements Parcelable
{
    @SerializedName("name")
    @ColumnInfo(name = "name")
    public String name;

    @SerializedName("abbreviation")
    @ColumnInfo(name = "abbreviation")
    public String abbreviation;

    @SerializedName("created_at")
    @ColumnInfo(name = "created_at")
    public String createdAt;

    @SerializedName("updated_at")
    @ColumnInfo(name = "updated_at")
    public String updatedAt;

    @SerializedName("deleted_at")
    @ColumnInfo(name = "deleted_at")
    public String deletedAt;

    @SerializedName("bills")
    @Ignore
    public List<Bill> bills;

    public Disco()
    {
        // id is set to 0 explicitly here, while the no-argument constructor of BillMonthlyDetail
        // leaves id untouched.
        this.id           = 0;
        this.name         = null;
        this.abbreviation = null;
        this.createdAt    = null;
        this.updatedAt    = null;
        this.deletedAt    = null;
        this.bills        = null;
    }

    public Disco(Parcel in)
    {
        // The read order matches writeToParcel field for field. The strings need no null handling
        // because readString returns null where null was written.
        this.id           = in.readInt();
        this.name         = in.readString();
        this.abbreviation = in.readString();
        this.createdAt    = in.readString();
        this.updatedAt    = in.readString();
        this.deletedAt    = in.readString();

        // Marker byte: 1 when a bill list follows
        if (in.readByte() == 1)
            this.bills = in.createTypedArrayList(Bill.CREATOR);
        else
            this.bills = null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.abbreviation);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.updatedAt);
        parcel.writeString(this.deletedAt);

        // The marker byte keeps a null list apart from an empty one: null writes 0 and reads back
        // as null, while an empty list writes 1 and a size of 0 and reads back as an empty list.
        if (this.bills == null)
            parcel.writeByte((byte) 0);
        else
        {
            parcel.writeByte((byte) 1);
            parcel.writeTypedList(this.bills);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static Creator<Disco> CREATOR = new Creator<Disco>()
    {
        @Override
        public Disco createFromParcel(Parcel parcel)
        {
            return new Disco(parcel);
        }

        @Override
        public Disco[] newArray(int i)
        {
            return new Disco[i];
        }
    };

    @Override
    public String toString()
    {
        // Returns the abbreviation as the display text, so it is null when no abbreviation was
        // set.
        return this.abbreviation;
    }
}
