package com.jalrorel.sdk;

/** Provider slot 1: the SMS purchaser, which reports provider 1. */
final class Provider1Purchaser extends SmsPurchaser {
}
