// Stand-in for PRDownloader (com.mindorks.android:prdownloader), not a dependency of the build: keeps the context
// and settings it is initialized with; the app starts no download.
package com.downloader;

import android.content.Context;

public class PRDownloader {
    private static Context context;
    private static PRDownloaderConfig config;

    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.context = context;
        PRDownloader.config = config;
    }
}
