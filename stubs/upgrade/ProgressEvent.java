// Stand-in for the Qualcomm GAIA client core's upgrade progress event (percentage of an operation).
package upgrade;

public final class ProgressEvent extends UpgradeEvent {

    public ProgressEvent(int kind, Operation operation, double progress, Object data) {
        super(kind, operation, Math.max(0, Math.min(100, progress)), data);
    }
}
