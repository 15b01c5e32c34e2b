package adapter;

/** The sticker drawable that StickerActivity picked last. */
public class StickerRes {
    /**
     * Static, so it holds only while the process lives; read after StickerActivity returns
     * RESULT_OK.
     */
    public static int selectedRes;
}
