/*
 * Stand-in for the Amazon In-App Purchasing SDK's PurchaseUpdatesResponse: the type only.
 */
package com.amazon.device.iap.model;

public class PurchaseUpdatesResponse {
}
