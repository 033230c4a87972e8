/*
 * Carries a success flag, an optional error message and whether the result came from the network,
 * and can be parcelled. Booleans cross the parcel as ints in a fixed order: success, then error,
 * then isFromNetwork.
 */
package com.cynorel.cynorel.trydane.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * General class to process basic server responses
 */

public class GenericResponse implements Parcelable
{
    public boolean  success       = false;
    public String   error         = null;
    public boolean isFromNetwork  = false;

    public GenericResponse()
    {
    }

    public GenericResponse(boolean success, String error)
    {
        this.success = success;
        this.error   = error;

        // The two-argument form always marks the response as not coming from the network.
        this.isFromNetwork = false;
    }

    public GenericResponse(boolean success, String error, boolean isFromNetwork)
    {
        this.success       = success;
        this.error         = error;
        this.isFromNetwork = isFromNetwork;
    }

    public GenericResponse(Parcel in)
    {
        // Any positive int reads as true. writeToParcel only ever writes 1 or 0.
        this.success       = in.readInt() > 0;
        this.error         = in.readString();
        this.isFromNetwork = in.readInt() > 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Booleans are written as 1 or 0 ints, in the same order the Parcel constructor reads
        // them.
        parcel.writeInt(this.success ? 1 : 0);
        parcel.writeString(this.error);
        parcel.writeInt(this.isFromNetwork ? 1 : 0);

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static Creator<GenericResponse> CREATOR = new Creator<GenericResponse>()
    {
        @Override
        public GenericResponse createFromParcel(Parcel parcel)
        {
            return new GenericResponse(parcel);
        }

        @Override
        public GenericResponse[] newArray(int i)
        {
            return new GenericResponse[i];
        }
    };
}
