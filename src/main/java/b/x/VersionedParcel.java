package b.x;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the parcel block writer VersionedParcelParcel: keeps the method and class caches that it
 * hands on to the writers it creates.
 */
public abstract class VersionedParcel {
    /**
     * Shared by reference with every parcel made by createSubParcel, so each lookup stored here
     * serves all nesting levels.
     */
    public final ArrayMap<String, Method> readCache;
    public final ArrayMap<String, Method> writeCache;
    public final ArrayMap<String, Class> parcelizerCache;

    public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    public abstract void setOutputField(int mark);

    public abstract void closeField();

    public abstract VersionedParcel createSubParcel();

    /**
     * True if a block with this key is found. The parcel is then left just past that block's
     * header.
     */
    public abstract boolean readField(int key);
}
