package tv.dalvitor.cammentsdk.data.model;

/**
 * Countries of the karaoke shows. The string value is the country code the karaoke API sends
 * (Show.countryCode, the bot's karaoke.country) and the base name of the country's lyrics asset.
 */
public enum EuroCountry {
    FRANCE("fr"),
    GERMANY("de"),
    GREAT_BRITAIN("gb"),
    ITALY("it"),
    SPAIN("es"),
    UNDEFINED("undefined");

    private final String stringValue;

    EuroCountry(String stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * Never null: an unknown or missing code gives UNDEFINED.
     */
    public static EuroCountry fromString(String value) {
        for (EuroCountry country : values()) {
            if (country.stringValue.equalsIgnoreCase(value)) {
                return country;
            }
        }
        return UNDEFINED;
    }

    public String getStringValue() {
        return stringValue;
    }
}
