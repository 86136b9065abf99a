package util;

/**
 * One episode of a Book: its number and the asset paths of its pages.
 */
public class Cartoon {

    private int episode;
    /**
     * Page asset paths in reading order. The last one is named by the page count, e.g.
     * hjcy/1/7.jpg.
     */
    private String[] image;

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public String[] getImage() {
        return image;
    }

    public void setImage(String[] image) {
        this.image = image;
    }
}
