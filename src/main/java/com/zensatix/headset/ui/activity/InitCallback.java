/*
 * Subclasses Bugly's crash-handling callback without overriding anything, so its inherited
 * behavior applies unchanged.
 */
package com.zensatix.headset.ui.activity;

import com.tencent.bugly.crashreport.CrashReport;

public final class InitCallback extends CrashReport.CrashHandleCallback {
}
