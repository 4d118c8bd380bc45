/*
 * Forwards application start and stop notifications from AppCtrl to the matching static
 * GraphicsOGL hooks.
 */
package com.jalrorel.sdk;

import com.jalrorel.sdk.android.AppCtrl;

import javax.microedition.lcdui.GraphicsOGL;

final class GraphicsStateListener implements AppCtrl.ApplicationStatusListener {

    @Override
    public void onStart() {
    	GraphicsOGL.onStart();
    }

    @Override
    public void onStop() {
    	GraphicsOGL.onStop();
    }
}
