/*
 * Lets a view refresh its content when update is called.
 */
package com.telbevio.sdk.ui;

public interface ContentUpdater {
    void update();
}
