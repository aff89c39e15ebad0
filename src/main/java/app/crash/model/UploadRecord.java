/*
 * Holds one crash upload record as a flat set of public fields and moves it across process
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor must stay in lockstep: each
 * field is written and read in the same order with matching types. Map fields go through FileUtil
 * helpers, and byte arrays go through the Parcel array methods. compareTo orders records by
 * timestamp alone. Numeric fields start at -1 or 0 and most strings start empty until they are
 * filled or read from a Parcel.
 */
package app.crash.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.crash.util.FileUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class UploadRecord implements Parcelable, Comparable {

    /**
     * rowId is neither written to nor read from a Parcel, so a record rebuilt from a Parcel keeps
     * -1.
     */
    public long rowId = -1;
    public int channel = 0;

    /**
     * Each new record gets a random UUID string; the Parcel constructor replaces it with the value
     * that was sent.
     */
    public String uid = UUID.randomUUID().toString();
    /**
     * UploadCallback sets this to whether the latest upload of the record succeeded.
     */
    public boolean resent = false;
    public String appKey = "";
    public String appVersion = "";
    public String osVersion = "";
    public HashMap headers = null;
    public HashMap params = null;
    public boolean mine = false;
    public boolean pending = false;
    /**
     * UploadCallback increments this once for each upload result, whether the upload succeeded or
     * failed.
     */
    public int updateCount = 0;

    public String reason = "";
    public String source = "";
    public String target = "";
    public String userName = "";
    public String nickname = "";
    public long timestamp = -1;
    public String extra = null;

    public int level = 0;
    public String category = "";
    public String detail = "";
    public String errorCode = null;
    public String errorMsg = null;
    public byte[] payload = null;
    public Map<String, String> attributes = null;

    public String fileName = "";
    public String filePath = "";

    public long createTime = -1;
    public long startTime = -1;
    public long endTime = -1;

    public long firstTime = -1;
    public long lastTime = -1;
    public long lastRetry = -1;

    public long ackTime = -1;
    public long sendTime = -1;
    public long recvTime = -1;

    public String model = "";
    public String brand = "";
    public String carrier = "";
    public String region = "";
    public String locale = "";

    public long uploadSize = -1;
    public boolean compressed = false;

    public HashMap sessionParams = null;
    public HashMap sessionHeaders = null;

    public int retryCount = -1;
    public int maxRetry = -1;

    public Map<String, String> metaMap = null;
    public HashMap metaExtra = null;
    public byte[] dataBlob = null;
    public String checksum = null;
    public String signature = null;

    public UploadRecord() {
    }

    /**
     * Required by the Parcelable implementation
     */
    public static final Parcelable.Creator<UploadRecord> CREATOR = new Parcelable.Creator() {

        @Override
        public UploadRecord createFromParcel(Parcel source) {
            return new UploadRecord(source);
        }

        @Override
        public UploadRecord[] newArray(int size) {
            return new UploadRecord[size];
        }
    };

    /**
     * Compares this UploadRecord with another UploadRecord. An UploadRecord is larger
     * if its timestamp is later. <b>Note:</b> this
     * class has a natural ordering that is inconsistent with equals.
     *
     * @param another The UploadRecord to compare this record with.
     * @return An integer result of the comparison.
     */
    @Override
    public int compareTo(Object another) {

        // Define a compare result if the other record is null
        int result = 1;

        if (another != null) {

            // The cast throws a ClassCastException if another is not an UploadRecord. For example,
            // timestamps 100 and 250 give a diff of -150, so the result is -1.
            long diff = timestamp - ((UploadRecord) another).timestamp;

            // Set result to -1 if the record is less, to zero if equal and
            // to 1 if diff is larger to zero
            result = (diff > 0) ? 1 : (diff < 0) ? -1 : 0;
        }

        // A null argument leaves the result at 1, so this record counts as larger than null.
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order of writes here defines the Parcel layout, so any new field must be read at the
        // same position in the Parcel constructor.
        dest.writeInt(channel);
        dest.writeString(uid);
        // Booleans are written as single bytes, 1 for true and 0 for false, and are read back as
        // true only when the byte equals 1.
        dest.writeByte((byte)(resent?1:0));
        dest.writeString(appKey);
        dest.writeString(appVersion);
        dest.writeString(osVersion);
        dest.writeByte((byte) (mine ? 1 : 0));
        dest.writeByte((byte) (pending ? 1 : 0));
        dest.writeInt(updateCount);
        dest.writeString(reason);
        dest.writeString(source);
        dest.writeString(target);
        dest.writeString(userName);
        dest.writeString(nickname);
        dest.writeLong(timestamp);
        dest.writeString(extra);
        dest.writeInt(level);
        dest.writeString(category);
        dest.writeString(detail);
        dest.writeString(errorCode);

        // Maps are delegated to FileUtil helpers; the reader must call the matching read helper at
        // exactly this position.
        FileUtil.writeStringMap(dest, attributes);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(createTime);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(firstTime);
        dest.writeLong(lastTime);
        dest.writeLong(lastRetry);
        dest.writeString(model);
        dest.writeString(brand);
        dest.writeString(carrier);
        dest.writeString(region);
        dest.writeString(locale);
        dest.writeLong(uploadSize);
        dest.writeByte((byte) (compressed ? 1 : 0));
        FileUtil.writeStringMap(dest, sessionParams);
        FileUtil.writeHashMap(dest, headers);
        FileUtil.writeHashMap(dest, params);
        dest.writeInt(retryCount);
        dest.writeInt(maxRetry);
        FileUtil.writeStringMap(dest, metaMap);
        FileUtil.writeStringMap(dest, metaExtra);
        // writeByteArray stores the length followed by the content and accepts null.
        // createByteArray reads it back in the same order.
        dest.writeByteArray(dataBlob);
        dest.writeByteArray(payload);

        // These strings follow the byte arrays, and reading them out of this order would misalign
        // every later value.
        dest.writeString(checksum);
        dest.writeString(signature);
        dest.writeString(errorMsg);

        dest.writeLong(ackTime);
        dest.writeLong(sendTime);
        dest.writeLong(recvTime);
    }

    /**
     * Constructor used by the Parcelable implementation to recreate a
     * previously sent record from the given Parcel
     *
     * @param in The Parcel to read the record from
     */
    public UploadRecord(Parcel in) {

        // Reads must follow writeToParcel exactly, because a mismatch in order or type shifts
        // every later field.
        this.channel = in.readInt();
        // readString can return null when null was written, replacing the empty-string default.
        this.uid = in.readString();
        this.resent = in.readByte() == 1;
        this.appKey = in.readString();
        this.appVersion = in.readString();
        this.osVersion = in.readString();
        this.mine = in.readByte() == 1;
        this.pending = in.readByte() == 1;
        this.updateCount = in.readInt();
        this.reason = in.readString();
        this.source = in.readString();
        this.target = in.readString();
        this.userName = in.readString();
        this.nickname = in.readString();
        this.timestamp = in.readLong();
        this.extra = in.readString();
        this.level = in.readInt();
        this.category = in.readString();
        this.detail = in.readString();
        this.errorCode = in.readString();
        this.attributes = FileUtil.readStringMap(in);
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.createTime = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.firstTime = in.readLong();
        this.lastTime = in.readLong();
        this.lastRetry = in.readLong();
        this.model = in.readString();
        this.brand = in.readString();
        this.carrier = in.readString();
        this.region = in.readString();
        this.locale = in.readString();
        this.uploadSize = in.readLong();
        // Only a byte of 1 becomes true; any other value gives false.
        this.compressed = in.readByte() == 1 ? true : false;
        this.sessionParams = FileUtil.readStringMap(in);
        this.headers = FileUtil.readHashMap(in);
        this.params = FileUtil.readHashMap(in);
        this.retryCount = in.readInt();
        this.maxRetry = in.readInt();
        this.metaMap = FileUtil.readStringMap(in);
        this.metaExtra = FileUtil.readStringMap(in);
        // createByteArray returns a new array, or null when null was written.
        this.dataBlob = in.createByteArray();
        this.payload = in.createByteArray();
        this.checksum = in.readString();
        this.signature = in.readString();
        this.errorMsg = in.readString();
        // The three times are read last, just as writeToParcel writes them last.
        this.ackTime = in.readLong();
        this.sendTime = in.readLong();
        this.recvTime = in.readLong();
    }
}
