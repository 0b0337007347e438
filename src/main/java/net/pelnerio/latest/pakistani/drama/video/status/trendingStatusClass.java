/*
 * Holds one trending status record, read by TrendingActivity through getValue, which needs the
 * empty constructor and matching accessors. TrendingAdapter shows getName, loads getStatusPic as
 * an image through Picasso, and forwards getVideoUrl to TrendingStatus as the "video" extra.
 */
package net.pelnerio.latest.pakistani.drama.video.status;

public class trendingStatusClass {
    private String name;
    private String statusPic;
    private String videoUrl;

    public trendingStatusClass() {
    }

    public trendingStatusClass(String name, String statusPic, String videoUrl) {
        this.name = name;
        this.statusPic = statusPic;
        this.videoUrl = videoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatusPic() {
        return statusPic;
    }

    public void setStatusPic(String statusPic) {
        this.statusPic = statusPic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
