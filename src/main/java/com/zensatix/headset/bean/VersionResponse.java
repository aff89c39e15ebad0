/*
 * Carries a server reply about an available version: result text, download URL, MD5 string,
 * changelog, force flag, version, network type, package size and battery threshold. It can also
 * hold an optional nested block of storage access credentials. Every field is filled through
 * setters, because there is only the implicit no-argument constructor. getVersionName derives a
 * display label from the raw version.
 */
package com.zensatix.headset.bean;

public class VersionResponse {

    /**
     * The forceFlag value that marks a forced upgrade. A response whose forceFlag was never set
     * holds 0, which does not equal this constant.
     */
    public static final int FORCED_UPGRADE = 1;

    private String result;

    private String url;
    private String md5;
    private String changelog;
    /**
     * Stored as a primitive int, so an absent flag reads as 0 rather than null.
     */
    private int forceFlag;
    private String version;
    private int networkType;
    /**
     * Kept as a long so that sizes above the int range still fit. This class does not fix the
     * unit.
     */
    private long packageSize;
    private CreditInfo creditInfo;
    /**
     * Kept as a string rather than a number, so it must be parsed before any numeric comparison
     * with a battery level.
     */
    private String batteryThreshold;

    public String getBatteryThreshold() {
        return batteryThreshold;
    }

    public String getChangelog() {
        return changelog;
    }

    public int getForceFlag() {
        return forceFlag;
    }

    public String getMd5() {
        return md5;
    }

    public int getNetworkType() {
        return networkType;
    }

    public long getPackageSize() {
        return packageSize;
    }

    public String getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Prefixes "V" to the raw version, so "1.2.3" becomes "V1.2.3". A null version yields "Vnull",
     * because Java string concatenation prints null that way.
     */
    public String getVersionName() {
        return "V"+version;
    }

    public void setBatteryThreshold(String batteryThreshold) {
        this.batteryThreshold = batteryThreshold;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public void setForceFlag(int forceFlag) {
        this.forceFlag = forceFlag;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public CreditInfo getCreditInfo() {
        return creditInfo;
    }

    public void setCreditInfo(CreditInfo creditInfo) {
        this.creditInfo = creditInfo;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing response, as in
     * response.new CreditInfo(). It groups an endpoint, bucket name, key id, key secret, session
     * token and expiration, all held as unchecked strings.
     */
    public class CreditInfo{
        private String endpoint;
        private String bucketName;
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * The expiration is kept as raw text. Nothing here parses it or compares it with the
         * current time.
         */
        private String expiration;

        public CreditInfo() {
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getExpiration() {
            return expiration;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        /**
         * The argument order differs from the getter order. Endpoint and bucket come first,
         * followed by key id, key secret, token and expiration.
         */
        public CreditInfo(String endpoint, String bucketName, String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
            this.endpoint = endpoint;
            this.bucketName = bucketName;
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.securityToken = securityToken;
            this.expiration = expiration;
        }
    }
}
