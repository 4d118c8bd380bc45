/*
 * Checked error that DataStorage raises in place of ServerException and JSONException, keeping the
 * cause.
 */
package com.evvavo.sdk.android.datasource;

public class DataStorageException extends Exception {
    public DataStorageException (Throwable throwable){
        super(throwable);
    }
    
    public DataStorageException (String message, Throwable throwable){
        super(message, throwable);
    }
}
