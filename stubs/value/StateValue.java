// Stand-in for the Qualcomm GAIA client core's feature-support state enum; no registry serves that module.
package value;

public enum StateValue {
    SUPPORTED, NOT_SUPPORTED, UNKNOWN
}
