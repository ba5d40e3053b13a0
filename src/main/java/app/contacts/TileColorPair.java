/*
 * Value object for two int colors that can travel in a Parcel. writeToParcel writes primaryColor
 * then secondaryColor, and the Parcel constructor reads them back in that same order, so the two
 * must change together. The public CREATOR hands reading off to TileColorPairCreator, which
 * reaches the private constructor through the package-private one and its ignored byte argument.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a primary and a secondary color and can be written to and read from a Parcel.
 */
public final class TileColorPair implements Parcelable {

    public static final Creator<TileColorPair> CREATOR = new TileColorPairCreator();

    public final int primaryColor;
    public final int secondaryColor;

    public TileColorPair(int primaryColor, int secondaryColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal;
        if (this == obj) {
            equal = true;
        } else if (obj == null) {
            equal = false;
        } else if (this.getClass() != obj.getClass()) {
            equal = false;
        } else {
            TileColorPair other = (TileColorPair) obj;
            if (this.primaryColor != other.primaryColor) {
                equal = false;
            } else if (this.secondaryColor != other.secondaryColor) {
                equal = false;
            } else {
                equal = true;
            }
        }

        return equal;
    }

    @Override
    public final int hashCode() {
        // Standard 31-based hash over both fields; for example colors 1 and 2 give (31 + 1) * 31 +
        // 2 = 994, and equal pairs always hash alike.
        int result = 31 + this.primaryColor;
        result = result * 31 + this.secondaryColor;
        return result;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.primaryColor);
        out.writeInt(this.secondaryColor);
    }

    private TileColorPair(Parcel parcel) {
        this.primaryColor = parcel.readInt();
        this.secondaryColor = parcel.readInt();
    }

    TileColorPair(Parcel parcel, byte unused) {
        this(parcel);
    }
}
