/*
 * Wraps a single case id as a Parcelable so it can be passed between Android components; the
 * Parcel constructor and writeToParcel read and write exactly one long, in matching order.
 */
package app.law.db;

import android.os.Parcel;
import android.os.Parcelable;

public final class CaseId implements Parcelable, Comparable {
    public long caseId;

    public CaseId(Parcel in) {
        caseId = in.readLong();
    }

    public CaseId() {
    }

    public static final Creator<CaseId> CREATOR = new Creator<CaseId>() {
        @Override
        public CaseId createFromParcel(Parcel source) {
            return new CaseId(source);
        }

        @Override
        public CaseId[] newArray(int size) {
            return new CaseId[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(caseId);
    }

    /**
     * compareTo returns 0 for any argument, so every pair of instances compares as equal.
     */
    @Override
    public int compareTo(Object other) {
        return 0;
    }
}
