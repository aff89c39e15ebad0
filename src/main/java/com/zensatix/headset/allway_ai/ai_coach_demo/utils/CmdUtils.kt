/*
 * Builds binary request frames as okio ByteStrings, each a fixed 12-byte header followed by a
 * UTF-8 JSON payload. The connection commands put the payload right after the header. The session
 * commands first write the session id's byte length into header byte 11, then insert the id and a
 * 4-byte big-endian payload length before the payload. Every function is stateless and
 * independent, and the event number in the header selects the request.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.utils

import okio.ByteString

import org.json.JSONObject

object CmdUtils {

    /**
     * Header bytes 4–7 hold the event as a big-endian number (00 00 00 01 for event 1). The last
     * four bytes, 00 00 00 02, are the length of the two-byte "{}" payload, which follows with no
     * session id.
     */
    fun getStartConnectionCmd(): ByteString {
        // 组装指令：event=1，payload="{}"
        val headerByteArray = byteArrayOf(
            0x11,
            0x14,
            0x10,
            0x00,
            0x00,
            0x00,
            0x00,
            0x01,
            0x00,
            0x00,
            0x00,
            0x02
        )
        val payloadBytes = "{}".toByteArray(Charsets.UTF_8)
        val fullPacket = headerByteArray + payloadBytes
        return ByteString.of(*fullPacket)
    }



    /**
     * Same frame as getStartConnectionCmd except that the event bytes end in 0x02.
     */
    fun getFinishConnectionCmd(): ByteString {
        // 组装指令：event=2，payload="{}"
        val headerByteArray = byteArrayOf(
            0x11,
            0x14,
            0x10,
            0x00,
            0x00,
            0x00,
            0x00,
            0x02,
            0x00,
            0x00,
            0x00,
            0x02
        )
        val payloadBytes = "{}".toByteArray(Charsets.UTF_8)
        val fullPacket = headerByteArray + payloadBytes
        return ByteString.of(*fullPacket)
    }


    fun getFinishSessionCmd(sessionId: String): ByteString {
        // 组装指令：event=102，payload="{}"
        val headerByteArray = byteArrayOf(
            0x11, // 版本 + 头大小 (版本1，头大小1)
            0x14, // 消息类型(0x1)、标志(0x4)
            0x10, // 序列化方法(0x1: JSON) + 压缩方式(0x0: 无压缩)
            0x00, // 保留字节
            0x00,
            0x00,
            0x00,
            0x66.toByte(),//event=102
            0x00,
            0x00,
            0x00,
            0x00 //sessionId长度，下面填入
        )
        val payloadBytes = "{}".toByteArray(Charsets.UTF_8)
        val uuidBytes = sessionId.toByteArray(Charsets.UTF_8)
        // Only the low byte of the id length is written, so a 36-byte id gives 0x24 while bytes
        // 8–10 stay zero.
        headerByteArray[11] = uuidBytes.size.toByte()
        // Big-endian split of the payload size; for "{}" it gives 00 00 00 02.
        val payloadSizeBytes = byteArrayOf(
            (payloadBytes.size shr 24).toByte(),
            (payloadBytes.size shr 16).toByte(),
            (payloadBytes.size shr 8).toByte(),
            payloadBytes.size.toByte()
        )
        // Each length field comes before the bytes it counts: id length in the header, then the
        // id, then the payload length, then the payload.
        val fullPacket = headerByteArray + uuidBytes+payloadSizeBytes + payloadBytes
        return ByteString.of(*fullPacket)
    }


    fun getStartSessionCmd(sessionId: String, speaker: String): ByteString {
        // 组装指令：event=100，payload 指定 audio_params 为 pcm/24000
        val headerByteArray = byteArrayOf(
            0x11, // 版本 + 头大小 (版本1，头大小1)
            0x14, // 消息类型(0x1)、标志(0x4)
            0x10, // 序列化方法(0x1: JSON) + 压缩方式(0x0: 无压缩)
            0x00, // 保留字节
            0x00,
            0x00,
            0x00,
            0x64,
            0x00,
            0x00,
            0x00,
            0x00 //sessionId长度，下面填入
        )
        // 组装 JSON 数据，audio_params 格式为 pcm，采样率 24000
        val payloadJson =
            """{
        "req_params": {
            "speaker": "$speaker",
            "audio_params": {
            "format": "pcm",
            "sample_rate": 24000
        }
        }
    }"""
        // The JSON is sent with its indentation and newlines intact, and speaker is placed between
        // quotes as raw text.
        val payloadBytes = payloadJson.toByteArray(Charsets.UTF_8)
        val uuidBytes = sessionId.toByteArray(Charsets.UTF_8)
        headerByteArray[11] = uuidBytes.size.toByte()
        // payload 长度只写入最低字节
        val payloadSizeBytes = byteArrayOf(
            0x00,
            0x00,
            0x00,
            payloadBytes.size.toByte()
        )
        val fullPacket = headerByteArray + uuidBytes + payloadSizeBytes + payloadBytes
        return ByteString.of(*fullPacket)
    }


    /**
     * Unlike the start-session frame, this payload repeats the event number 200 and carries text
     * alongside the same pcm/24000 audio parameters.
     */
    fun getSendTextRequestCmd(sessionId: String, text: String, speaker: String): ByteString {
        val headerByteArray = byteArrayOf(
            0x11, // 版本 + 头大小 (版本1，头大小1)
            0x14, // 消息类型(0x1)、标志(0x4)
            0x10, // 序列化方法(0x1: JSON) + 压缩方式(0x0: 无压缩)
            0x00, // 保留字节
            0x00,
            0x00,
            0x00,
            0xC8.toByte(),//200
            0x00,
            0x00,
            0x00,
            0x00 //sessionId长度，下面填入
        )

                // text 经过 JSON 转义后写入
                val payloadJson =
                    """{
        "event": 200,
        "req_params": {
            "text": ${JSONObject.quote(text)},
            "speaker": "$speaker",
            "audio_params": {
            "format": "pcm",
            "sample_rate": 24000
        }
        }
    }"""

        // JSONObject.quote wraps text in quotes and escapes quotes, backslashes and control
        // characters, so text with line breaks still gives valid JSON.
        val payloadBytes = payloadJson.toByteArray(Charsets.UTF_8)
        val uuidBytes = sessionId.toByteArray(Charsets.UTF_8)
        headerByteArray[11] = uuidBytes.size.toByte()
        // Same big-endian length as getFinishSessionCmd; a 300-byte payload gives 00 00 01 2C.
        val payloadSizeBytes = byteArrayOf(
            (payloadBytes.size shr 24).toByte(),
            (payloadBytes.size shr 16).toByte(),
            (payloadBytes.size shr 8).toByte(),
            payloadBytes.size.toByte()
        )
        val fullPacket = headerByteArray + uuidBytes+payloadSizeBytes + payloadBytes
        return ByteString.of(*fullPacket)
    }

}
