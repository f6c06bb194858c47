/*
 * Track record whose title, artist, URL, favorite flag and thumbnail are all fixed by the
 * constructor. The favorite flag is a boxed Boolean and may be null, and the URL has no getter.
 */
package app.audio.category;

public class Track {
    private String title;
    private String artist;
    private String url;
    private Boolean favorite;
    private String thumbnail;


    public Track(String title, String artist, String url, Boolean fav, String thumbnail)
    {
        this.title = title;
        this.artist = artist;
        this.url = url;
        this.favorite = fav;
        this.thumbnail = thumbnail;
    }



    public String getTitle()
    {
        return title;
    }
    public Boolean getFavorite()
    {
        return favorite;
    }
    public String getArtist()
    {
        return artist;
    }
    public String getThumbnail()
    {
        return thumbnail;
    }

}
