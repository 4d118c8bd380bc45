package com.jalrorel.sdk;

/** Provider slot 10: its store is not part of this build (see Provider5Purchaser). */
final class Provider10Purchaser extends Provider5Purchaser {
}
