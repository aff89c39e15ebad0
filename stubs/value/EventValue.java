// Stand-in for the Qualcomm GAIA client core's handover-type enum; no registry serves that module.
package value;

public enum EventValue {
    STATIC, DYNAMIC
}
