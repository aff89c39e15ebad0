/*
 * Motion categories reported by MotionDetection, each carrying a Chinese display label.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.motion_detection

enum class MotionState(val str: String) {
    STATIONARY("静止"),  // 静止
    WALKING("步行"),     // 步行
    RUNNING("跑步"),     // 跑步
    BIKING("骑行"),    // 骑行
    DRIVING("驾驶")    // 乘车
}
