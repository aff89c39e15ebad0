// Stand-in for the Qualcomm GAIA client core's DeviceInfo enum (the kinds of device information); no registry serves that module.
package packet;

public enum PacketSource {
    GAIA_VERSION, PROTOCOL_VERSION, APPLICATION_VERSION, SERIAL_NUMBER, VARIANT_NAME
}
