// Stand-in for AndFix's PatchManager (com.alipay.euler:andfix, not served; a native hot-fix engine): the members the
// app calls. It keeps patch files as AndFix does (copied into files/apatch, dropped when the app version changes);
// applying a patch to running code needs the native engine, so loaded patches are only listed.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class PatchManager {

    private final File dir;
    private final SharedPreferences prefs;
    private final List<File> loaded = new ArrayList<>();

    public PatchManager(Context context) {
        dir = new File(context.getFilesDir(), "apatch");
        prefs = context.getSharedPreferences("_andfix_", Context.MODE_PRIVATE);
    }

    public void init(String appVersion) {
        dir.mkdirs();
        if (!appVersion.equals(prefs.getString("version", null))) {
            File[] old = dir.listFiles();
            if (old != null)
                for (File f : old)
                    f.delete();
            prefs.edit().putString("version", appVersion).apply();
        }
    }

    public void loadPatch() {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".apatch"));
        if (files != null)
            for (File f : files)
                if (!loaded.contains(f))
                    loaded.add(f);
    }

    public void addPatch(String path) throws IOException {
        File src = new File(path);
        File dest = new File(dir, src.getName());
        Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        loaded.add(dest);
    }
}
