package com.jalrorel.sdk;

/** Provider slot 3: the Samsung purchaser, which reports provider 3. */
final class Provider3Purchaser extends SamsungPurchaser {
}
