package platform

/** The TTS platform a cached speaker sample was made with (its name is part of the file name). */
enum class PlatformType {
    ali,
    microsoft
}
