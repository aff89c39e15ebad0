/*
 * Lists the calls the Flutter side can make. setUp maps method names on the CHANNEL-named channel
 * to them and turns each into a reply.
 */
package flutterbridge

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/** What the Flutter screens may ask of the native side, on the "NativeBridgeApi" channel. */
interface NativeBridgeApi {
    fun backToMain()
    fun getSystemLanguage(): String
    fun statusBarColor()
    fun playVideo(videoJson: String)

    companion object {
        const val CHANNEL = "NativeBridgeApi"

        /** Answers the channel's calls with api (or stops answering when api is null). */
        fun setUp(messenger: BinaryMessenger, api: NativeBridgeApi?) {
            // Handlers are registered per channel name on the messenger, so a later setUp replaces
            // an earlier one.
            val channel = MethodChannel(messenger, CHANNEL)
            if (api == null) {
                channel.setMethodCallHandler(null)
                return
            }
            channel.setMethodCallHandler { call, result ->
                try {
                    // Void calls reply success(null) after running, and unknown names reply
                    // notImplemented.
                    when (call.method) {
                        "backToMain" -> { api.backToMain(); result.success(null) }
                        "getSystemLanguage" -> result.success(api.getSystemLanguage())
                        "statusBarColor" -> { api.statusBarColor(); result.success(null) }
                        "playVideo" -> { api.playVideo(call.arguments as String); result.success(null) }
                        else -> result.notImplemented()
                    }
                } catch (e: Exception) {
                    // Any exception, including a ClassCastException when playVideo gets a
                    // non-String argument, is sent back as an error whose code is the exception's
                    // simple class name.
                    result.error(e.javaClass.simpleName, e.message, null)
                }
            }
        }
    }
}
