// Stand-in for the design library's ParcelableSparseArray: a SparseArray of Parcelables that is
// itself Parcelable, so saved view states can go into a Bundle.
package android.support.design.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = size();
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            dest.writeInt(keyAt(i));
            dest.writeParcelable(valueAt(i), flags);
        }
    }

    public static final Creator<ParcelableSparseArray> CREATOR = new Creator<ParcelableSparseArray>() {
        @Override
        public ParcelableSparseArray createFromParcel(Parcel source) {
            ParcelableSparseArray array = new ParcelableSparseArray();
            int size = source.readInt();
            for (int i = 0; i < size; i++) {
                int key = source.readInt();
                // Values are read with this class's own class loader. The library's creator is a
                // ClassLoaderCreator and uses the loader it is given.
                array.put(key, source.readParcelable(ParcelableSparseArray.class.getClassLoader()));
            }
            return array;
        }

        @Override
        public ParcelableSparseArray[] newArray(int size) {
            return new ParcelableSparseArray[size];
        }
    };
}
