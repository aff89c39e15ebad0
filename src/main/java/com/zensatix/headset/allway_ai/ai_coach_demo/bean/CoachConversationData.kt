/*
 * Mutable holder for one conversation record with ids, creator and updater, title and timestamps.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bean

class CoachConversationData {
    var conversationId: String? = null
    var createBy: String? = null
    /**
     * Every field starts null, so any may be missing; note createTime is a Number while updateTime
     * is a String.
     */
    var createTime: Number? = null
    var id: Number? = null
    var title: String? = null
    var updateBy: String? = null
    var updateTime: String? = null
    var userId: Number? = null
}
