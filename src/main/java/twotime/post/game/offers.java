/*
 * Read-only carrier for one offer's display strings. It has no setters and no constructor logic,
 * so every value comes from deserialization, and even payout stays text rather than a number.
 */
package twotime.post.game;

/**
 * One element of the offer feed's "offers" array. Gson fills the private fields from JSON keys of
 * the same name and leaves absent keys null.
 */
public class offers {
    private String name_short;
    private String adcopy;
    private String payout;
    private String picture;
    private String link;


    public String getName_short() {
        return name_short;
    }

    public String getAdcopy() {
        return adcopy;
    }

    public String getPayout() {
        return payout;
    }

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }
}
