/*
 * Android Activity that forwards its lifecycle, input and result callbacks to an AppCtrl built in
 * onCreate, and runs the runtime permission requests itself. On create it first asks for those
 * manifest permissions that appear in its fixed list of runtime permissions, and only then builds
 * AppCtrl. Every forwarder checks for a null AppCtrl, so calls made before that point fall back to
 * the Activity's defaults or return null. Permission state lives in static fields shared by
 * PermissionsRequest, requestMultiplePermissions and onRequestPermissionsResult, which all use
 * request code 99. PermissionsEnabled reports that state as a numeric code.
 */
package com.jalrorel.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class Application extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Created in onCreate after the permission request; until then every forwarder below sees null
     * and falls back to the Activity's own behaviour or returns null.
     */
    @SuppressWarnings({ "unused", "RedundantFieldInitialization" })
    private AppCtrl appControl = null;

    // Permissions API 23
    private static boolean permissionsGranted = false;
    /**
     * Indexed in step with permissionNames; reallocated, and so all false, on each request, and
     * set entry by entry as grants come back.
     */
    private static boolean[] permissionResults = null;
    private static String[] permissionNames = null;
    /**
     * volatile because requestMultiplePermissions polls it on a worker thread while
     * onRequestPermissionsResult clears it on the UI thread.
     */
    private static volatile boolean permissionRequestPending = false;

    /**
     * Returns 2 while a request awaits its answer, otherwise 0 if all listed permissions were
     * granted and 1 if not, which includes before any request was made.
     */
    public int PermissionsEnabled() {
        if (permissionRequestPending)
            return 2;

        return (permissionsGranted) ? 0 : 1;
    }

    public void PermissionsRequest() {

        permissionNames = getPermissionsList();

        int numberOfPermissions = permissionNames.length;
        // is there no predefined permissions list?
        if (numberOfPermissions == 0) {
            permissionsGranted = true;
            return;
        }

        permissionResults = new boolean[numberOfPermissions];

        // Below API 23 permissions are granted at install time, so nothing is asked; from API 23
        // the answer comes later through onRequestPermissionsResult with code 99.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionRequestPending = true;
            permissionsGranted = false;
            ActivityCompat.requestPermissions(this,
                    permissionNames,
                    99);
        } else {
            permissionsGranted = true;
        }
    }

    /**
     * Passes an action code and its parameters to AppCtrl and returns its result, or null before
     * AppCtrl exists.
     */
    public Object act(int action, Hashtable hashtable) {
        return appControl != null
                ? appControl.act(action, hashtable)
                : null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        // AppCtrl sees the event first, and the Activity's default dispatch runs only when AppCtrl
        // is absent or returns false; touch and trackball below follow the same rule.
        return (appControl != null)
                ? appControl.dispatchKeyEvent(keyevent)
                        || super.dispatchKeyEvent(keyevent)
                : super.dispatchKeyEvent(keyevent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        return (appControl != null)
                ? appControl.dispatchTouchEvent(motionevent)
                        || super.dispatchTouchEvent(motionevent)
                : super.dispatchTouchEvent(motionevent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionevent) {
        return (appControl != null)
                ? appControl.dispatchTrackballEvent(motionevent)
                        || super.dispatchTrackballEvent(motionevent)
                : super.dispatchTrackballEvent(motionevent);
    }


    /**
     * Keeps, in manifest order, each permission the manifest requests that matches the list below
     * ignoring case, returning the list's spelling; e.g. a manifest with INTERNET and CAMERA
     * yields just android.permission.CAMERA.
     */
    public final String[] getPermissionsList() {
        String[] allPermissions = {
                "android.permission.READ_CALENDAR",
                "android.permission.WRITE_CALENDAR",
                "android.permission.CAMERA",
                "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS",
                "android.permission.GET_ACCOUNTS",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.RECORD_AUDIO",
                "android.permission.READ_PHONE_STATE",
                "android.permission.CALL_PHONE",
                "android.permission.READ_CALL_LOG",
                "android.permission.WRITE_CALL_LOG",
                "com.android.voicemail.permission.ADD_VOICEMAIL",
                "android.permission.USE_SIP",
                "android.permission.PROCESS_OUTGOING_CALLS",
                "android.permission.BODY_SENSORS",
                "android.permission.SEND_SMS",
                "android.permission.RECEIVE_SMS",
                "android.permission.READ_SMS",
                "android.permission.RECEIVE_WAP_PUSH",
                "android.permission.RECEIVE_MMS",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
        };

        PackageInfo packageInfo = null;
        List<String> permissionsToCheck = new ArrayList<String>();

        try {
            packageInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // null when the manifest declares no permissions
        String[] rp = packageInfo.requestedPermissions != null ? packageInfo.requestedPermissions : new String[0];


        for (int i = 0, len = rp.length; i < len; i++) {
            for (int k = 0; k < allPermissions.length; k++) {
                if (rp[i].equalsIgnoreCase(allPermissions[k])) {
                    permissionsToCheck.add(allPermissions[k]);
                    // Stops at the first match, so one manifest entry adds at most one name.
                    break;
                }
            }
        }

        return permissionsToCheck.toArray(new String[permissionsToCheck.size()]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (appControl != null) {
            appControl.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // When AppCtrl consumes the back press, the default handling, which finishes the Activity,
        // is skipped.
        if (appControl != null && appControl.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Runs before AppCtrl exists, so the prompt is issued before AppCtrl.onCreate, and on API
        // 23+ the answer arrives afterwards.
        PermissionsRequest();

        appControl = new AppCtrl(this);
        appControl.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (appControl != null) {
            appControl.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (appControl != null) {
            appControl.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only answers to code 99 change the granted state, but the pending flag is cleared for
        // any code at the end.
        if (requestCode == 99) {

            // 1. loop through granted results
            for (int i = 0; i < grantResults.length; i++) {
                // if one permission is denied
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                    permissionRequestPending = false;
                    return;
                }
                // 2. if granted. let's try to map resulting array with a permissionNames array
                for (int k = 0; k < permissionNames.length; k++) {
                    if (permissionNames[k].equalsIgnoreCase(permissions[i])) {
                        permissionResults[k] = true;
                        break;
                    }
                }
            }

            // 3. all items in permissionNames array has correspondent items in permissionResults
            boolean allGranted = true;
            // If the system returns no results, as when the prompt is interrupted, no entry is
            // marked and the outcome is false; e.g. names {CAMERA, RECORD_AUDIO} both granted give
            // {true, true} and permissionsGranted true.
            for (int k = 0; k < permissionNames.length; k++) {
                allGranted = allGranted && permissionResults[k];
            }

            // 4. resulting boolean to handle "all granted" cases
            if (allGranted)
                permissionsGranted = true;
            else
                permissionsGranted = false;
        }

        // Written after permissionsGranted, so a thread polling in requestMultiplePermissions that
        // sees false also sees the final outcome.
        permissionRequestPending = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (appControl != null) {
            appControl.onRestart();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);

        if (appControl != null) {
            appControl.onRestoreInstanceState(bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (appControl != null) {
            appControl.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if (appControl != null) {
            appControl.onSaveInstanceState(bundle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (appControl != null) {
            appControl.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (appControl != null) {
            appControl.onStop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (appControl != null) {
            appControl.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Blocking variant of PermissionsRequest. It returns true when nothing needs asking or on
     * pre-23 devices. Otherwise it returns the outcome of the system prompt; on the UI thread it
     * returns false at once and PermissionsEnabled tells the outcome later.
     */
    public boolean requestMultiplePermissions() {
        boolean result = true;

        permissionNames = getPermissionsList();

        int numberOfPermissions = permissionNames.length;
        // is there no predefined permissions list?
        if (numberOfPermissions == 0) {
            // assume all permissions granted
            permissionsGranted = true;
            return permissionsGranted;
        }

        // Fresh array so grants from an earlier request do not count toward this one.
        permissionResults = new boolean[numberOfPermissions];

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionRequestPending = true;
            ActivityCompat.requestPermissions(this,
                    permissionNames,
                    99);

            // the UI thread runs the callback, so it cannot wait for it: not granted yet
            if (Looper.myLooper() == Looper.getMainLooper())
                return false;

            // hold this thread and monitor
            while (permissionRequestPending) {
                // Polls every 50 ms until onRequestPermissionsResult clears the flag; there is no
                // timeout, so the caller blocks until the user answers.
                SystemClock.sleep(50);
            }

            return permissionsGranted;

        }


        // Reached only below API 23, where result is still true.
        return result;
    }

    /**
     * start and stop forward to AppCtrl and do nothing before onCreate has built it.
     */
    public void start() {
        if (appControl != null) {
            appControl.start();
        }
    }

    public void stop() {
        if (appControl != null) {
            appControl.stop();
        }
    }


}
