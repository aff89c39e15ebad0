/*
 * Holds a 65539-byte buffer, a position and two header bytes, and checks whether the header allows
 * a frame.
 */
package framebuffer;

public final class FrameBuffer {
    public final byte[] buffer = new byte[65539];
    public int offset;
    public byte lengthLow;
    public byte flags;

    public final boolean isHeaderValid() {
        long defaultValue = this.lengthLow & 65535;
        // Passes when the length byte, read as unsigned-extended, is at least 4 and flag bit 0x02
        // is set.
        return defaultValue >= 4 && (this.flags & 0x02) != 0;
    }
}
