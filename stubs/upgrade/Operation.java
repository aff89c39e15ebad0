// Stand-in for the Qualcomm GAIA client core's upgrade operation enum; no registry serves that module.
package upgrade;

public enum Operation {
    UPLOAD, VALIDATION, REBOOT, COMMIT, ABORT
}
