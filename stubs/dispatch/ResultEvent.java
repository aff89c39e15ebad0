// Stand-in for the Qualcomm GAIA client core's upgrade-publisher action: hands one upgrade event to each upgrade subscriber.
package dispatch;

import java.util.function.Consumer;

import listener.GaiaUpgradeListener;
import upgrade.UpgradeEvent;

public final class ResultEvent implements Consumer<GaiaUpgradeListener> {
    public final int kind;
    public final UpgradeEvent event;

    public ResultEvent(int kind, UpgradeEvent event) {
        this.kind = kind;
        this.event = event;
    }

    @Override
    public void accept(GaiaUpgradeListener listener) {
        listener.onUpgrade(event);
    }
}
