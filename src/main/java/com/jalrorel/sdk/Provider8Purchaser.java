package com.jalrorel.sdk;

/** Provider slot 8: its store is not part of this build (see Provider5Purchaser). */
final class Provider8Purchaser extends Provider5Purchaser {
}
