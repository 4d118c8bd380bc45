/*
 * Runs each ad-server request (banner fetch, impression, click, external report and video report)
 * off the main thread and hands the result back on the main thread. Each request method ends up
 * queuing a task on the shared pool. That task calls the matching blocking DataStorage method,
 * turns a DataStorageException into an ErrorResponse with status "ERROR" and the exception's
 * message, and passes the response to postResponse. postResponse posts to a Handler bound to the
 * main looper, so ICallbackResponse.onResponse runs on the UI thread. Every caller goes through
 * the one static instance, so every request shares the same pool and handler.
 */
package com.evvavo.sdk.android.datasource;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evvavo.sdk.android.AdsLogger;
import com.evvavo.sdk.android.datasource.responce.BaseResponse;
import com.evvavo.sdk.android.datasource.responce.ErrorResponse;
import com.evvavo.sdk.android.datasource.server.ExternalBannerStatus;
import com.evvavo.sdk.android.view.BannerConfiguration;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncCall {
    /**
     * The only instance, since the constructor is private; the field is public and not final, so
     * it can be reassigned from outside.
     */
    public static AsyncCall instance = new AsyncCall();

    /**
     * Unbounded FIFO queue: tasks wait here when both core threads are busy, and none is rejected
     * for lack of room.
     */
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * With an unbounded work queue, ThreadPoolExecutor never starts threads beyond its core size.
     * At most two requests therefore run at once, and the maximum of 5 and the one-second
     * keep-alive do not take effect.
     */
    private final ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(2,
            5, 1, TimeUnit.SECONDS, workQueue);

    /**
     * Bound explicitly to the main looper, so callbacks land on the UI thread whichever thread
     * first loads this class.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AsyncCall() {
    }

    // Delivers the response to the callback on the main thread
    final void postResponse(final ICallbackResponse callback,
            final BaseResponse response) {
        // Posted runnables run one at a time on the main thread in posting order, so callbacks see
        // responses in the order their tasks finished.
        handler.post(new Runnable() {

            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }

    public void getBanner(final BannerConfiguration config,
            final Context context, final ICallbackResponse callback) {

        // Runs on a pool thread because DataStorage.getBanner does blocking network I/O and JSON
        // parsing.
        poolExecutor.execute(new Runnable() {

            @Override
            public void run() {
                BaseResponse response = null;
                try {
                    response = DataStorage.getBanner(config, context);
                } catch (DataStorageException e) {
                    // This path hands the exception itself to the logger along with its stack
                    // trace text; the other request methods pass only the text.
                    AdsLogger.Log(Log.getStackTraceString(e), e);
                    // Failures reach the caller through the same callback as a normal reply, so
                    // callers tell them apart by responseStatus "ERROR" rather than by catching
                    // anything.
                    response = new ErrorResponse();
                    response.responseStatus = "ERROR";
                    response.message = e.getMessage();
                }
                postResponse(callback, response);
            }
        });
    }

    public void impression(final BannerConfiguration config,
            final Context context, final ICallbackResponse callback) {

        // Delegates with a null externalNetworkName, which DataStorage and NetworkUtils receive
        // unchanged.
        impression(null, config, context, callback);
    }
    
    public void impression(final String externalNetworkName,final BannerConfiguration config,
            final Context context, final ICallbackResponse callback) {

        // Same pattern as getBanner: blocking call on a pool thread, errors mapped to an
        // ErrorResponse, and the result posted to the main thread.
        poolExecutor.execute(new Runnable() {

            @Override
            public void run() {
                BaseResponse response = null;
                try {
                    response = DataStorage.impression(externalNetworkName,config, context);
                } catch (DataStorageException e) {
                    AdsLogger.Log(Log.getStackTraceString(e));
                    response = new ErrorResponse();
                    response.responseStatus = "ERROR";
                    response.message = e.getMessage();
                }
                postResponse(callback, response);
            }
        });
    }

    public void click(final BannerConfiguration config, final Context context,
            final ICallbackResponse callback) {

        // Delegates with a null externalNetworkName, like the three-argument impression overload.
        click(null, config, context, callback);
    }
    
    public void click(final String externalNetworkName,final BannerConfiguration config, final Context context,
            final ICallbackResponse callback) {

        poolExecutor.execute(new Runnable() {

            @Override
            public void run() {
                BaseResponse response = null;
                try {
                    response = DataStorage.click(externalNetworkName,config, context);
                } catch (DataStorageException e) {
                    AdsLogger.Log(Log.getStackTraceString(e));
                    response = new ErrorResponse();
                    response.responseStatus = "ERROR";
                    response.message = e.getMessage();
                }
                postResponse(callback, response);
            }
        });
    }
    
    /**
     * Sends the given ExternalBannerStatus for the named network through the same
     * background-then-main-thread path.
     */
    public void externalReport(final String externalNetworkName,final ExternalBannerStatus status, final BannerConfiguration config,
            final Context context, final ICallbackResponse callback) {
        poolExecutor.execute(new Runnable() {

            @Override
            public void run() {
                BaseResponse response = null;
                try {
                    response = DataStorage.externalReport(externalNetworkName,status,config,context);
                } catch (DataStorageException e) {
                    AdsLogger.Log(Log.getStackTraceString(e));
                    response = new ErrorResponse();
                    response.responseStatus = "ERROR";
                    response.message = e.getMessage();
                }
                postResponse(callback, response);
            }
        });
    }
    
    public void videoReport(final String externalNetworkName, final BannerConfiguration config,
            final Context context, final ICallbackResponse callback) {

        poolExecutor.execute(new Runnable() {

            @Override
            public void run() {
                BaseResponse response = null;
                try {
                    response = DataStorage.videoReport(externalNetworkName,config, context);
                } catch (DataStorageException e) {
                    AdsLogger.Log(Log.getStackTraceString(e));
                    response = new ErrorResponse();
                    response.responseStatus = "ERROR";
                    response.message = e.getMessage();
                }
                postResponse(callback, response);
            }
        });
    }
}
