// Stand-in for the Qualcomm GAIA client core's subscription enum (CoreSubscription); no registry serves that module.
package feature;

/** The kinds of event a publisher serves and a subscriber asks for. */
public enum FeatureType {
    CONNECTION, DEVICE_INFORMATION, FEATURES, UPGRADE, VOICE_UI, ANC, EARBUD, HANDOVER, TRANSPORT_INFORMATION, BLUETOOTH, DEBUG
}
