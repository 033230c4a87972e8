package com.cynorel.cynorel.trydane.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class describes the response of a login or register request.
 */
public class LoginRegisterResponse implements Parcelable {

    // Class attributes
    @SerializedName("success")
    public Boolean success;
    @SerializedName("user")
    public User user;
    @SerializedName("token")
    public String token;
    @SerializedName("error")
    public String error;

    /**
     * Constructor
     */
    public LoginRegisterResponse() {
        // success starts as false rather than null, so writeToParcel can unbox it on a default
        // instance.
        success = false;
        user = null;
        token = null;
        error = null;
    }

    /**
     * Constructor
     */
    public LoginRegisterResponse(Boolean _success, User _user, String _token, String _error) {
        this.success = _success;
        this.user = _user;
        this.token = _token;
        this.error = _error;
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
        // The fields are written in the order the Parcel constructor reads them back. success is
        // unboxed here, so a null success, which the four-argument constructor allows, throws
        // NullPointerException. It is written as 1 or 0, so after a round trip it is always true
        // or false.
        out.writeInt(this.success ? 1 : 0);
        // A null user may be written and reads back as null.
        out.writeParcelable(this.user, flags);
        out.writeString(this.token);
        out.writeString(this.error);
    }

    /**
     * Constructor to fetch a new LoginRegisterResponse from the state saved with method "writeToParcel".
     *
     * @param in The Parcel containing the saved state of a LoginRegisterResponse.
     */
    public LoginRegisterResponse(Parcel in) {
        // This reads success, user, token and error in the same order as writeToParcel. Any
        // nonzero int counts as true.
        this.success = in.readInt() != 0;
        this.user = in.readParcelable(User.class.getClassLoader());
        this.token = in.readString();
        this.error = in.readString();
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
    public static Parcelable.Creator<LoginRegisterResponse> CREATOR = new Parcelable.Creator<LoginRegisterResponse>() {

        /**
         * Creates a new LoginRegisterResponse from a Parcel.
         *
         * @param in is the incoming Parcel to fill up the Parcelable structure.
         * @return The filled up LoginRegisterResponse structure from the Parcel.
         */
        public LoginRegisterResponse createFromParcel(Parcel in) {
            return new LoginRegisterResponse(in);
        }

        /**
         * Creates a new array of LoginRegisterResponse.
         *
         * @param size of the array.
         * @return The array with all entries set to null.
         */
        public LoginRegisterResponse[] newArray(int size) {
            return new LoginRegisterResponse[size];
        }
    };
}
