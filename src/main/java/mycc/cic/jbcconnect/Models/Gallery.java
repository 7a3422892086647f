/*
 * Describes one image by URL and title and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move only the URL and the title, in the
 * same order, and CREATOR rebuilds instances from that data. Two static methods return fixed
 * sample arrays.
 */
package mycc.cic.jbcconnect.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable {
    /**
     * These fields are not written to the parcel, so name and imagePath are null in any copy
     * rebuilt through CREATOR.
     */
    public String name;
    public String imagePath;
    private String mUrl;
    private String mTitle;

    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public Gallery(String url, String title) {
        mUrl = url;
        mTitle = title;
    }

    /**
     * Reads in exactly the order writeToParcel writes, URL then title. Changing one order without
     * the other swaps the two values.
     */
    protected Gallery(Parcel in) {
        mUrl = in.readString();
        mTitle = in.readString();
    }

    /**
     * Returns a new array on each call, holding two entries that share one image URL, titled img1
     * and img2. getSpacePhotos2 does the same with four entries.
     */
    public static Gallery[] getSpacePhotos() {
        Gallery[] mGallery = {new Gallery("https://image.ibb.co/f6mZfc/careshareback.jpg", "img1"),new Gallery("https://image.ibb.co/f6mZfc/careshareback.jpg", "img2")};
        return mGallery;
    }
    public static Gallery[] getSpacePhotos2() {
        Gallery[] mGallery = {new Gallery("https://image.ibb.co/f6mZfc/careshareback.jpg", "img1"),new Gallery("https://image.ibb.co/f6mZfc/careshareback.jpg", "img2"),new Gallery("https://image.ibb.co/f6mZfc/careshareback.jpg", "img3"),new Gallery("https://image.ibb.co/f6mZfc/careshareback.jpg", "img4")};
        return mGallery;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mTitle);
    }
}
