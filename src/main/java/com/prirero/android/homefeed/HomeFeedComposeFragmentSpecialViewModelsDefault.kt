package com.prirero.android.homefeed
