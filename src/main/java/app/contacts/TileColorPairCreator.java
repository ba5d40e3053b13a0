/*
 * Rebuilds a TileColorPair from a Parcel through its package-private constructor, and makes empty
 * arrays of the requested size.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Standard creator for TileColorPair objects.
 */
final class TileColorPairCreator implements Parcelable.Creator<TileColorPair> {

    @Override
    public final TileColorPair createFromParcel(Parcel in) {
        return new TileColorPair(in, (byte) 0);
    }

    @Override
    public final TileColorPair[] newArray(int size) {
        return new TileColorPair[size];
    }
}
