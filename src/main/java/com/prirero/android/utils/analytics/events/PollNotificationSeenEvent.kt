package com.prirero.android.utils.analytics.events

/** A poll push ([pollType]: poll-execution, poll-execution-result, unknown) of poll execution [executionId] reached the device. */
class PollNotificationSeenEvent(val executionId: String?, val pollType: String) :
    Event("poll_notification_seen"), AnalyticEvent
