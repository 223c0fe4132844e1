/*
 * Writes and reads a parcel as a run of blocks, each opened by an int length and an int mark.
 * Writing goes setOutputField, then the block's data, then the next setOutputField or closeField,
 * which back-fills the open block's length. Reading jumps from header to header starting at
 * nextRead until readField meets the wanted mark. createSubParcel hands the same parcel and caches
 * to a nested reader over a narrower span.
 */
package b.x;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class VersionedParcelParcel
        extends VersionedParcel {

    public final int offset;
    public final int end;
    public final Parcel parcel;
    public final String prefix;

    /**
     * Maps each mark to the parcel position of its block header, so closeField can go back there
     * and write the length.
     */
    public final SparseIntArray positionLookup = new SparseIntArray();
    public int currentMark = -1;

    public int nextRead = 0;

    public int readMark = -1;

    public VersionedParcelParcel(Parcel parcel) {
        this(
                parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>()
        );
    }

    /**
     * Only the span from start to end of the parcel is read; nextRead is the read cursor and
     * begins at start.
     */
    public VersionedParcelParcel(
            Parcel parcel, int start, int end,
            String prefix,
            ArrayMap<String, Method> methodMap, ArrayMap<String, Method> otherMethodMap,
            ArrayMap<String, Class> classMap
    ) {
        super(methodMap, otherMethodMap, classMap);
        this.parcel = parcel;
        this.offset = start;
        this.end = end;
        nextRead = start;
        this.prefix = prefix;
    }

    @Override
    public void setOutputField(int mark) {
        // The previous block has to be closed first, or its length would stay 0.
        closeField();
        currentMark = mark;
        positionLookup.put(mark, parcel.dataPosition());
        // Placeholder; closeField() overwrites it with the real length once the block is complete.
        parcel.writeInt(0);  // block length
        parcel.writeInt(mark);
    }

    @Override
    public void closeField() {
        // A negative currentMark means no block has been opened yet, so there is nothing to close.
        if (currentMark >= 0) {
            // The length includes the 8 header bytes. A header at 100 with the parcel now at 140
            // stores 40, so a header position plus its length lands on the next header.
            int start = positionLookup.get(currentMark);
            int end = parcel.dataPosition();
            parcel.setDataPosition(start);
            parcel.writeInt(end - start);
            parcel.setDataPosition(end);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        return new VersionedParcelParcel(
                parcel,
                parcel.dataPosition(),
                (nextRead == offset) ? end : nextRead,
                prefix + "  ",
                readCache,
                writeCache,
                parcelizerCache
        );
    }

    @Override
    public boolean readField(int key) {
        while (nextRead < end) {
            if (readMark == key)
                return true;
            if (String.valueOf(readMark).compareTo(String.valueOf(key)) > 0) {
                break;
            }

            parcel.setDataPosition(nextRead);
            int size = parcel.readInt();
            readMark = parcel.readInt();
            // The size includes the header, so this moves nextRead straight to the next block's
            // header.
            nextRead += size;
        }

        return readMark == key;
    }

}
