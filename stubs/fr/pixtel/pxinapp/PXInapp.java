/*
 * Stand-in for the PXInapp carrier billing SDK: no carrier is reached, so no payment is ever
 * made (negative results) and no product is known.
 */
package fr.pixtel.pxinapp;

public final class PXInapp {

	public interface PaymentCallback {
		void onPayment(PXInappProduct product, int result);
	}

	/** -2: no payment was created. */
	public static int checkPayment(int productId) {
		return -2;
	}

	public static int clearPayment(int productId) {
		return -2;
	}

	/** -3: the payment failed. */
	public static int initiatePayment(int productId) {
		return -3;
	}

	public static PXInappProduct getInappProduct(int productId) {
		return null;
	}

	public static String getUIPaymentErrorText(int code) {
		return null;
	}

	public static void pause() {
	}

	public static void resume() {
	}

	public static void destroy() {
	}
}
