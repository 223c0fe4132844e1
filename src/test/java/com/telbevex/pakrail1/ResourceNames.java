package com.telbevex.pakrail1;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Takes a resource name such as "@drawable/guide_1001" in getIdentifier as a device does: the
 * device's resource code skips a leading '@', and Robolectric's port of it doesn't.
 */
@Implements(Resources.class)
public class ResourceNames extends ShadowResources {
    @RealObject
    Resources resources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        String plain = name.startsWith("@") ? name.substring(1) : name;
        // @Direct calls Resources' own getIdentifier and skips this shadow; calling
        // resources.getIdentifier here would come straight back into this method. A null name
        // throws on the startsWith line above.
        return reflector(ResourcesReflector.class, resources).getIdentifier(plain, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
