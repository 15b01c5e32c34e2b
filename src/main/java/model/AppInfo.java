package model;

/** A promoted app: its name, the url of its logo and the link that opens it. */
public class AppInfo {
    private final String name;
    private final String logo;
    private final String link;

    /**
     * Values are stored as given; parseApps passes "" for missing fields.
     */
    public AppInfo(String name, String logo, String link) {
        this.name = name;
        this.logo = logo;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLink() {
        return link;
    }
}
