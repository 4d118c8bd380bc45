/*
 * Checked exception for request-building and network failures; each constructor passes its message
 * and cause straight to Exception.
 */
package com.evvavo.sdk.android.datasource.server;

public class ServerException extends Exception{
    public ServerException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ServerException(Throwable throwable) {
        super(throwable);
    }

    public ServerException(String message) {
        super(message);

    }
}
