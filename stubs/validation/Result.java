// Stand-in for the Qualcomm GAIA client core's upload step result (progress reached, and whether validation follows).
package validation;

public final class Result {
    public final double progress;
    public final boolean preValidate;

    public Result(double progress, boolean preValidate) {
        this.progress = progress;
        this.preValidate = preValidate;
    }
}
