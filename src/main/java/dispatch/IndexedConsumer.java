package dispatch;

import com.zensatix.headset.allway_ai.ui.CoachConversationsActivity;

import io.reactivex.functions.Consumer;

/**
 * Event consumer of a screen; {@code kind} picks what the event does to {@code target}.
 */
public final class IndexedConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public IndexedConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object event) {
        switch (this.kind) {
            case 13:
            default:
                // The headset starts a voice conversation while the coach conversation is on top:
                // the coach screen closes so the conversation can take over.
                ((CoachConversationsActivity) this.target).finish();
        }
    }
}
