package com.jalrorel.sdk;

/** Analytics agent without a remote service: it does nothing. */
final class FirstAnalyticsAgent {
}
