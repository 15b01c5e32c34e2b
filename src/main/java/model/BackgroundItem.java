package model;

/** A thumbnail shown in a list and the full picture that a tap on it sets. */
public class BackgroundItem {
    private final int thumbId;
    private final int resId;

    /**
     * Resource ids are stored as given; nothing here checks them.
     */
    public BackgroundItem(int thumbId, int resId) {
        this.thumbId = thumbId;
        this.resId = resId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getResId() {
        return resId;
    }
}
