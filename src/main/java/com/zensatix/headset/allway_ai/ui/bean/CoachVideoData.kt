package com.zensatix.headset.allway_ai.ui.bean

/** A coach video as the fitness screen describes it in JSON: id, title, file or URL, cover image. */
data class CoachVideoData(
    val videoId: String = "",
    val videoName: String = "",
    val filePath: String? = null,
    val cover: String = "",
    val description: String = ""
)
