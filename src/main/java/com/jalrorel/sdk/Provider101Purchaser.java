package com.jalrorel.sdk;

/** Provider slot 101: its store is not part of this build (see Provider5Purchaser). */
final class Provider101Purchaser extends Provider5Purchaser {
}
