/*
 * Replacement for the maker's download error (com.welrerio.sync.client.download
 * .DownloadException), which can't be had: a download could not be started.
 */
package com.welrerio.sync.client.download;

public class DownloadException extends Exception {
    private static final long serialVersionUID = 1L;

    public DownloadException(String message) {
        super(message);
    }
}
