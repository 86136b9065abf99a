package util;

/**
 * One episode of a Book: its number and the asset paths of its pages.
 */
public class Cartoon {

    private int eipsode;
    private String[] image;

    public int getEipsode() {
        return eipsode;
    }

    public void setEipsode(int eipsode) {
        this.eipsode = eipsode;
    }

    public String[] getImage() {
        return image;
    }

    public void setImage(String[] image) {
        this.image = image;
    }
}
