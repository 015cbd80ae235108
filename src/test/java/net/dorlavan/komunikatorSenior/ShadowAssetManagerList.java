package net.dorlavan.komunikatorSenior;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix: Robolectric's AssetManager.list(dir) returns every file below dir as a relative path,
 * where Android returns the direct children. This keeps each name's first path segment.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetManagerList extends ShadowArscAssetManager14
{
    @Implementation
    protected static String[] nativeList(long p_ptr, String p_path) throws IOException
    {
        Set<String> result = new LinkedHashSet<String>();
        for (String name : ShadowArscAssetManager10.nativeList(p_ptr, p_path))
        {
            result.add(name.split("/")[0]);
        }
        return result.toArray(new String[0]);
    }
}
