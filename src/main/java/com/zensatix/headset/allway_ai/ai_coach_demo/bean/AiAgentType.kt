package com.zensatix.headset.allway_ai.ai_coach_demo.bean

/** The conversation agent a device button starts: the fitness coach or the DeepSeek assistant. */
enum class AiAgentType {
    Coach,
    DeepSeek
}
