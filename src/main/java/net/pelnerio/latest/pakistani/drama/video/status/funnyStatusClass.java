/*
 * Holds one funny status record with a name, a statusPic and a videoUrl, the same three properties
 * trendingStatusClass carries. The empty constructor and getter/setter pairs fit the bean shape
 * that Firebase's DataSnapshot.getValue(Class) fills in by property name.
 */
package net.pelnerio.latest.pakistani.drama.video.status;

public class funnyStatusClass {

    private String name;
    private String statusPic;
    private String videoUrl;

    public funnyStatusClass() {
    }

    public funnyStatusClass(String name, String statusPic, String videoUrl) {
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
