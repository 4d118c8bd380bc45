package com.jalrorel.sdk;

/** Provider slot 6: its store is not part of this build (see Provider5Purchaser). */
final class ECapPurchaser extends Provider5Purchaser {
}
