// Stand-in for the ad SDK's resource disk cache: files under <cache dir>/ad_resource/<type>/<key>
// (types: 1 zip/template, 3 image, 4 video).
package com.anythink.core.common.res;

import android.content.Context;

import com.anythink.core.common.utils.SignUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceDiskCache {

    private static volatile ResourceDiskCache instance;

    public final File rootDir;

    public ResourceDiskCache(Context context) {
        this.rootDir = new File(context.getCacheDir(), "ad_resource");
    }

    public static ResourceDiskCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceDiskCache.class) {
                if (instance == null) {
                    instance = new ResourceDiskCache(context);
                }
            }
        }
        return instance;
    }

    public String getResourcePath(int type, String key) {
        return new File(new File(rootDir, String.valueOf(type)), key).getAbsolutePath();
    }

    public boolean isCached(int type, String key) {
        return new File(getResourcePath(type, key)).exists();
    }

    // the cached template (type 1) entry of the URL, or null when it is not cached
    public String getTemplateDir(String templateUrl) {
        String key = SignUtils.sign(templateUrl);
        return isCached(1, key) ? getResourcePath(1, key) : null;
    }

    // writes the stream to a temporary file and moves it into place once complete
    public boolean save(int type, String key, InputStream inputStream) {
        File target = new File(getResourcePath(type, key));
        File temp = new File(target.getPath() + ".tmp");
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            temp.delete();
            return false;
        }
        target.delete();
        return temp.renameTo(target);
    }
}
