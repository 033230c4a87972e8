package com.cynorel.cynorel.trydane.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

/**
 * This class describes a user of the app.
 */
@Entity(tableName = "users")
public class User extends BaseEntity implements Parcelable {

    // Class attributes
    @SerializedName("first_name")
    @ColumnInfo(name = "first_name")
    public String firstName;
    @SerializedName("last_name")
    @ColumnInfo(name = "last_name")
    public String lastName;
    @SerializedName("email")
    @ColumnInfo(name = "email")
    public String email;
    @SerializedName("password")
    @ColumnInfo(name = "password")
    public String password;
    @SerializedName("phone_number")
    @ColumnInfo(name = "phone_number")
    public String phoneNumber;
    @SerializedName("created_at")
    @ColumnInfo(name = "created_at")
    public String createdAt;
    @SerializedName("updated_at")
    @ColumnInfo(name = "updated_at")
    public String updatedAt;
    @SerializedName("deleted_at")
    @ColumnInfo(name = "deleted_at")
    public String deletedAt;
    @SerializedName("token")
    @ColumnInfo(name = "token")
    public String token;

    /**
     * Constructor
     */
    public User() {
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
        out.writeInt(this.id);
        out.writeString(this.firstName);
        out.writeString(this.lastName);
        out.writeString(this.email);
        out.writeString(this.password);
        out.writeString(this.phoneNumber);
        out.writeString(this.createdAt);
        out.writeString(this.updatedAt);
        out.writeString(this.deletedAt);
        out.writeString(this.token);
    }

    /**
     * Constructor to fetch a new User from the state saved with method "writeToParcel".
     *
     * @param in The Parcel containing the saved state of a User.
     */
    public User(Parcel in) {
        this.id = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.password = in.readString();
        this.phoneNumber = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.deletedAt = in.readString();
        this.token = in.readString();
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
    public static Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {

        /**
         * Creates a new User from a Parcel.
         *
         * @param in is the incoming Parcel to fill up the Parcelable structure.
         * @return The filled up User structure from the Parcel.
         */
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        /**
         * Creates a new array of User.
         *
         * @param size of the array.
         * @return The array with all entries set to null.
         */
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
