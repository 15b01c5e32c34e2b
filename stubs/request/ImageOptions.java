// Stand-in for an image-loading library's request options, under the name the code imports:
// centre-crop and a placeholder resource, for image.ImageLoader.
package request;

public class ImageOptions {
    public boolean centerCrop;
    public int placeholder;

    public ImageOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    public ImageOptions placeholder(int resId) {
        placeholder = resId;
        return this;
    }
}
