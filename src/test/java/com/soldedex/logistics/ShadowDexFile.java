/*
 * Robolectric shadow for DexFile. loadDex returns a DexFile whose constructor does nothing, and
 * entries lists the class names found under ROUTES on the test class path, sorted and without
 * duplicates; close does nothing. Every DexFile therefore lists the same names, whatever path it
 * was opened with.
 */
package com.soldedex.logistics;

import dalvik.system.DexFile;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's part for ARouter: on a device ARouter lists the APK's dex files to find its generated
 * route classes. Robolectric has no dex files, so each DexFile lists the route classes on the
 * class path instead.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) {
        // Goes through the shadowed one-argument constructor, so no dex file is read.
        return Shadow.newInstance(DexFile.class, new Class<?>[]{String.class}, new Object[]{sourcePathName});
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        // Every class path root that holds the routes folder is visited, whether it is a directory
        // or a jar.
        Enumeration<URL> roots = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                // list() returns null when the path is not a readable directory; that root then
                // adds nothing.
                String[] files = new File(root.toURI()).list();
                for (String file : files == null ? new String[0] : files) {
                    add(names, ROUTES + "/" + file);
                }
            } else if ("jar".equals(root.getProtocol())) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                // A jar yields all of its entries; add keeps only the route classes.
                jar.stream().forEach(entry -> add(names, entry.getName()));
            }
        }
        return Collections.enumeration(names);
    }

    private static void add(TreeSet<String> names, String path) {
        // Keeps only .class files directly inside ROUTES: "ROUTES/X.class" becomes the dotted name
        // ending in ".X", while "ROUTES/sub/X.class" has a further slash and is skipped.
        if (path.startsWith(ROUTES + "/") && path.endsWith(".class") && path.indexOf('/', ROUTES.length() + 1) < 0) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }

    @Implementation
    protected void close() {
    }
}
