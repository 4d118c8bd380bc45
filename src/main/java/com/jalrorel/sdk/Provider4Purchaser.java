package com.jalrorel.sdk;

/** Provider slot 4: the Amazon purchaser, which reports provider 4. */
final class Provider4Purchaser extends AmazonPurchaser {
}
