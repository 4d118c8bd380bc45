package com.jalrorel.sdk;

/** Provider slot 12: its store is not part of this build (see Provider5Purchaser). */
final class BazaarPurchaser extends Provider5Purchaser {
}
