/*
 * Adds nothing to FileProvider; its own class name lets it be declared as a separate provider.
 */
package com.soldedex.logistics.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {}
