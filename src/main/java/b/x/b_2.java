package b.x;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes field blocks in a Parcel; each block starts with an int length that covers the
 * whole block, then an int mark.
 */
public class b_2
        extends a_2 {

    public final int f;
    public final int g;
    public final Parcel e;
    public final String h;

    public final SparseIntArray d = new SparseIntArray();
    public int i = -1;

    public int j = 0;

    public int k = -1;

    public b_2(Parcel parcel) {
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
     * Only the span from start to end of the parcel is read; j is the read cursor and begins at
     * start.
     */
    public b_2(
            Parcel parcel, int start, int end,
            String tag,
            ArrayMap<String, Method> methodMap, ArrayMap<String, Method> otherMethodMap,
            ArrayMap<String, Class> classMap
    ) {
        super(methodMap, otherMethodMap, classMap);
        this.e = parcel;
        this.f = start;
        this.g = end;
        j = start;
        this.h = tag;
    }

    @Override
    public void l(int mark) {
        // Closes the block left open by the previous mark before a new one begins.
        a();
        i = mark;
        d.put(mark, e.dataPosition());
        // Placeholder; a() overwrites it with the real length once the block is complete.
        e.writeInt(0);  // block length
        e.writeInt(mark);
    }

    @Override
    public void a() {
        // A negative i means no block has been opened yet, so there is nothing to close.
        if (i >= 0) {
            int start = d.get(i);
            int end = e.dataPosition();
            e.setDataPosition(start);
            // The length includes both header ints, e.g. start 100 and end 124 store 24.
            e.writeInt(end - start);
            e.setDataPosition(end);
        }
    }

    @Override
    public a_2 b() {
        return new b_2(
                e,
                e.dataPosition(),
                (j == f) ? g : j,
                h + "  ",
                a,
                b,
                c_4
        );
    }

    @Override
    public boolean h(int key) {
        while (j < g) {
            if (k == key)
                return true;
            // Marks are compared as decimal strings, so blocks must be laid out in that order:
            // "10" sorts before "9", and the scan stops once a larger mark is seen.
            if (String.valueOf(k).compareTo(String.valueOf(key)) > 0) {
                break;
            }

            e.setDataPosition(j);
            int size = e.readInt();
            k = e.readInt();
            // Jumps over the whole block using its stored length; a zero length would make no
            // progress and loop forever.
            j += size;
        }

        return k == key;
    }

}
