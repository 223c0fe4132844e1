package b.x;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the parcel block writer b_2: keeps the method and class caches that b_2 hands on to
 * the writers it creates.
 */
public abstract class a_2 {
    public final ArrayMap<String, Method> a;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c_4;

    public a_2(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        this.a = readCache;
        this.b = writeCache;
        this.c_4 = parcelizerCache;
    }

    public abstract void l(int mark);

    public abstract void a();

    public abstract a_2 b();

    public abstract boolean h(int key);
}
