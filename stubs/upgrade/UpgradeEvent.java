// Stand-in for the Qualcomm GAIA client core's upgrade event given to upgrade subscribers.
package upgrade;

public class UpgradeEvent {
    public final int kind;
    public final Operation operation;
    public final double progress;
    public final Object data;

    public UpgradeEvent(int kind, Operation operation, double progress, Object data) {
        this.kind = kind;
        this.operation = operation;
        this.progress = progress;
        this.data = data;
    }

    @Override
    public String toString() {
        return "UpgradeEvent{kind=" + kind + ", operation=" + operation + ", progress=" + progress + '}';
    }
}
