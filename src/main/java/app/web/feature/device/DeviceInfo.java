package app.web.feature.device;

/** The device as the start address may name it. */
public class DeviceInfo {
    public final String model;
    public final String osVersion;
    public final String language;

    public DeviceInfo(String model, String osVersion, String language) {
        this.model = model;
        this.osVersion = osVersion;
        this.language = language;
    }
}
