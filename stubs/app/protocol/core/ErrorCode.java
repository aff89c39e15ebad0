// Stand-in for the Qualcomm GAIA client core's error-status interface implemented by the V3 status enum; no registry serves that module.
package app.protocol.core;

/** A status code carried by a GAIA error packet. */
public interface ErrorCode {
}
