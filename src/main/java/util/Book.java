/*
 * Holds one comic's fields as plain get/set properties, with the episode list stored as the very
 * list passed in, so the caller's later changes to it show through getCartoonlist. Cover, title,
 * about, author and zt are read back through getters, while bookId and money are only set.
 */
package util;

import java.util.List;

/**
 * One comic as CommonUtils.addBooks registers it. Cover, title, about, author and zt hold resource
 * ids.
 */
public class Book {

    private int bookId;
    private int cover;
    private int title;
    private int about;
    private int author;
    private int zt;
    private int money;
    /**
     * Episodes in the order the caller supplied them; null until setCartoonlist is called.
     */
    private List<Cartoon> cartoonlist;

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getAbout() {
        return about;
    }

    public void setAbout(int about) {
        this.about = about;
    }

    public int getAuthor() {
        return author;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public int getZt() {
        return zt;
    }

    public void setZt(int zt) {
        this.zt = zt;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public List<Cartoon> getCartoonlist() {
        return cartoonlist;
    }

    public void setCartoonlist(List<Cartoon> cartoonlist) {
        this.cartoonlist = cartoonlist;
    }
}
