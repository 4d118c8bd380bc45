package com.jalrorel.sdk;

/** Provider slot 100: the SponsorPay purchaser, which reports provider 100. */
final class Provider100Purchaser extends SponsorPayEarner {
}
