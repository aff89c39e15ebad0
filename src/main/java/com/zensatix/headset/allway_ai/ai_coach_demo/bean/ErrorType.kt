/*
 * Lists the failure kinds kept apart, from crashes and network loss to missing permissions, ASR,
 * SCO and expired tokens.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bean

enum class ErrorType {
    CrashError,
    NoInternetError,
    InternetError,
    NoRecordPermissionError,
    NOReadPhoneStatePermissionError,
    AsrError,
    DeviceNotSupportedSco,
    TokenExpiredError,
    RunInBackgroundPlayVideoError,
    UnknownError,
}
