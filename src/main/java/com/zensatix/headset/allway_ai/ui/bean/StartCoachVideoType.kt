/*
 * Holds constant string tags that record where a coach video was started from.
 */
package com.zensatix.headset.allway_ai.ui.bean

object StartCoachVideoType {

    //启动
    val fromPL20 = "startFromPL20"
    val fromCoachVideoList = "fromCoachVideoList" //推荐教学视频列表页
    val fromMediaService = "fromMediaService" //从MediaService 进入APP
}
