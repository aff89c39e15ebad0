package com.zensatix.headset.ui.activity;

import crashhandler.CrashCallbackBase;

public final class InitCallback extends CrashCallbackBase {
}
