// Stand-in for PRDownloader's PRDownloaderConfig (com.mindorks.android:prdownloader), not a dependency of the
// build: the downloader's settings.
package com.downloader;

public class PRDownloaderConfig {
    private boolean databaseEnabled;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PRDownloaderConfig config = new PRDownloaderConfig();

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            config.databaseEnabled = databaseEnabled;
            return this;
        }

        public PRDownloaderConfig build() {
            return config;
        }
    }
}
