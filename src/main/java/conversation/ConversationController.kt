package conversation

/** App-wide state of the voice conversation: set by the AI agents, read by screens that must not interrupt it. */
class ConversationController private constructor() {
    @Volatile
    @JvmField
    var isConversationStarted: Boolean = false

    companion object {
        private val instance = ConversationController()

        @JvmStatic
        fun getInstance(): ConversationController = instance
    }
}
